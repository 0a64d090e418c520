/*
 * Holds one address suggestion from autocomplete, history or geolocation, with a display title and
 * subtitle, address parts, coordinates and an autocomplete place id. toSearchAddress turns the
 * address parts and coordinates into a SearchAddress. Parceling writes and reads the fields in one
 * fixed order, with the source stored as its enum name. Equality and hashing use only the source
 * and title.
 */
package com.renvalio.location.data.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvalio.location.api.model.domain.SearchAddress;

public class Suggestion implements Parcelable {

    /**
     * Stored in parcels by name, so renaming a constant makes valueOf throw
     * IllegalArgumentException when an older name is read.
     */
    public enum SuggestionSource {
        AUTOCOMPLETE,
        HISTORY,
        GEOLOCATION
    }

    public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(final Parcel p) {
            return new Suggestion(p);
        }

        @Override
        public Suggestion[] newArray(final int size) {
            return new Suggestion[size];
        }
    };

    private SuggestionSource source;

    private String title;

    private String subtitle;

    private String street;

    private String town;

    private String county;

    private String country;

    private String postcode;

    private double latitude;

    private double longitude;

    private String placeId;

    /**
     * For suggestions built with the two- or three-argument constructors, the address strings are
     * null and both coordinates are 0.0.
     */
    public SearchAddress toSearchAddress() {
        return new SearchAddress(
                this.street,
                this.town,
                this.postcode,
                this.county,
                this.country,
                this.latitude,
                this.longitude
        );
    }

    /**
     * Reads must follow writeToParcel's order exactly, because each read consumes the next value
     * in the parcel.
     */
    private Suggestion(Parcel p) {
        this.title = p.readString();
        this.subtitle = p.readString();
        this.latitude = p.readDouble();
        this.longitude = p.readDouble();
        this.postcode = p.readString();
        this.town = p.readString();
        this.street = p.readString();
        this.country = p.readString();
        this.county = p.readString();
        this.placeId = p.readString();
        final String sourceName = p.readString();
        // A null source is written as a null string and restored as null rather than passed to
        // valueOf.
        this.source = sourceName != null ? SuggestionSource.valueOf(sourceName) : null;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public SuggestionSource getSource() {
        return this.source;
    }

    /** The autocomplete id whose details give the address; null for other sources. */
    public String getPlaceId() {
        return this.placeId;
    }

    /**
     * Subtitle, address, coordinates and placeId are ignored: two HISTORY suggestions titled
     * "Home" with different coordinates are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        final Suggestion that = (Suggestion) o;

        return this.source == that.source &&
                (this.title != null ? this.title.equals(that.title) : that.title == null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal suggestions always share a hash code.
        int result = this.source != null ? this.source.hashCode() : 0;
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns the title, which is null if the suggestion was built with a null title.
        return this.getTitle();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(postcode);
        dest.writeString(town);
        dest.writeString(street);
        dest.writeString(this.country);
        dest.writeString(this.county);
        dest.writeString(this.placeId);
        // Writes the enum name, or null, matching the read in the parcel constructor.
        dest.writeString(this.source != null ? this.source.name() : null);
    }

    /** An autocomplete suggestion, whose address comes from the details of placeId. */
    public Suggestion(final String title, final String subtitle, final String placeId) {
        // The source is always AUTOCOMPLETE and the coordinates stay 0.0; the address is expected
        // to come from placeId's details.
        this(SuggestionSource.AUTOCOMPLETE, title, subtitle);
        this.placeId = placeId;
    }

    public Suggestion(final SuggestionSource suggestionSource,
                      final String title,
                      final String subtitle) {
        this.source = suggestionSource;
        this.title = title;
        this.subtitle = subtitle;
    }

    public Suggestion(final SuggestionSource suggestionSource,
                      final String title,
                      final String subtitle,
                      final double latitude,
                      final double longitude,
                      final String postcode,
                      final String town,
                      final String street,
                      final String country,
                      final String county) {

        // Delegates the shared fields, then fills the full address and coordinates.
        this(suggestionSource, title, subtitle);
        this.latitude = latitude;
        this.longitude = longitude;
        this.postcode = postcode;
        this.town = town;
        this.street = street;
        this.country = country;
        this.county = county;
    }
}
