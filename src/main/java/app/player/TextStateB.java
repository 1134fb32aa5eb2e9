package app.player;

public final class TextStateB {

    public String text;
    public int  index;

}
