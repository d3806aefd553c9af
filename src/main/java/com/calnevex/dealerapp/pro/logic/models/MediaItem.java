/*
 * Describes one media entry with a title, a source type, an active flag and a link. getSource
 * derives its answer, and a link longer than one character overrides the stored type with
 * HomeTileType.URL. activate only sets the flag, and nothing here clears it.
 */
package com.calnevex.dealerapp.pro.logic.models;

import com.calnevex.dealerapp.pro.logic.HomeTileType;

public final class MediaItem
{
    private String title;
    private HomeTileType source;
    private boolean active;
    private String link;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(final String title)
    {
        this.title = title;
    }

    public final HomeTileType getSource()
    {
        // A non-trivial link always makes this a URL item
        if (link != null && link.length() > 1)
        {
            return HomeTileType.URL;
        }
        // A null, empty or one-character link falls back to the type from setSource. That type is
        // null if setSource was never called.
        return source;
    }

    public final void setSource(final String source)
    {
        // The text is converted once, on storage, so getSource returns the HomeTileType rather
        // than the original string.
        this.source = HomeTileType.fromValue(source);
    }

    public final boolean isActive()
    {
        return this.active;
    }

    public final void activate()
    {
        active = true;
    }

    public final void setLink(final String link)
    {
        this.link = link;
    }

    public final String getLink()
    {
        return link;
    }
}
