package app.player;

public final class TextStateC {

    public String text;
    public int  index;

}
