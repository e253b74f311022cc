/*
 * Alert pack carrying a title, a message and a severity level.
 */
package valvadex.lang.pack;

public class EventPack extends Pack {
    public String title, message;
    public byte level;
}
