package app.country.picker.event;

/** Posted on the default EventBus when the user picks a country calling code, e.g. "+1". */
public class CountryCodeEvent {
    public final String countryCode;

    public CountryCodeEvent(String countryCode) {
        this.countryCode = countryCode;
    }
}
