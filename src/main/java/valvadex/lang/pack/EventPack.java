package valvadex.lang.pack;

/** An event. */
public class EventPack extends Pack {
    public String title;
    public byte level;
    public String message;
}
