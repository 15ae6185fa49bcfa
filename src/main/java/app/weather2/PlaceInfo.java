/*
 * Holds one place's address-like text fields, a kind and an integer rank in final fields, all
 * stored exactly as passed with no checks or defaults. The constructor takes a DefaultKind but
 * stores it in a field typed Kind, so readers see only Kind.
 */
package app.weather2;

import app.common.DefaultKind;
import app.common.Kind;

public final class PlaceInfo {
    public final String name;
    public final String street;
    public final String city;
    public final String country;
    public final Kind kind;
    public final String region;
    public final String postalCode;
    public final String timezone;
    public final int rank;

    public PlaceInfo(
            final String name,
            final String street,
            final String city,
            final String country,
            final DefaultKind kind,
            final String region,
            final String postalCode,
            final String timezone,
            final int rank
    ) {
        this.name = name;
        this.street = street;
        this.city = city;
        this.country = country;
        this.kind = kind;
        this.region = region;
        this.postalCode = postalCode;
        this.timezone = timezone;
        this.rank = rank;
    }
}
