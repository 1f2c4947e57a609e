// Stand-in for LemonBubble's LemonBubbleInfo (net.lemonsoft.lemonbubble): what a bubble shows.
package net.lemonsoft.lemonbubble;

public class LemonBubbleInfo {
    private String title;

    public LemonBubbleInfo setTitle(String title) { this.title = title; return this; }
    public String getTitle() { return title; }
    public LemonBubbleInfo setTitleFontSize(int size) { return this; }
    public LemonBubbleInfo setProportionOfIcon(float proportion) { return this; }
}
