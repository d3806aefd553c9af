/*
 * Holds the splash screen reply as private fields behind setters and getters.
 */
package com.calnevex.dealerapp.pro.logic.models;

// The reply of the splash screen API, read by SplashScreenFetcher.
public final class SplashScreenData
{
    /**
     * Only updatedAt starts as "", so it can be read before any set; the image URL getters return
     * null until their setters run.
     */
    private String updatedAt = "";
    private String backdrop;
    private String smallImageUrl;
    private String mediumImageUrl;
    private String largeImageUrl;

    public final String getUpdatedAt()
    {
        return updatedAt;
    }

    public final void setUpdatedAt(final String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    /**
     * backdrop has a setter but no getter, so the value is stored but cannot be read back through
     * this class.
     */
    public final void setBackdrop(final String backdrop)
    {
        this.backdrop = backdrop;
    }

    public final String getSmallImageUrl()
    {
        return smallImageUrl;
    }

    public final void setSmallImageUrl(final String smallImageUrl)
    {
        this.smallImageUrl = smallImageUrl;
    }

    public final String getMediumImageUrl()
    {
        return mediumImageUrl;
    }

    public final void setMediumImageUrl(final String mediumImageUrl)
    {
        this.mediumImageUrl = mediumImageUrl;
    }

    public final String getLargeImageUrl()
    {
        return largeImageUrl;
    }

    public final void setLargeImageUrl(final String largeImageUrl)
    {
        this.largeImageUrl = largeImageUrl;
    }
}
