package com.renvalio.location;

public interface LocationFinder {

    /**
     * Result of a location lookup
     */
    class LocationResult {

        /**
         * Success means no error is set. The only constructor leaves error null.
         */
        public boolean isSuccess() {
            return this.error == null;
        }

        public final String address;
        public final Throwable error;

        public LocationResult(final double latitude, final double longitude, final String address, final String message) {
            this.address = address;
            this.error = null;
        }
    }

    /**
     * Error during the request to reverse geocode location
     */
    class NotFoundException extends Exception {

        /**
         * Wraps the underlying cause of a failed lookup.
         */
        public NotFoundException(final Throwable t) {
            super(t);
        }

        /**
         * Used when there is no cause, with a fixed message.
         */
        public NotFoundException() {
            super("Location not found");
        }
    }

    /**
     * Give it some location it will give you an address for it
     *
     * @param latitude  - location our user is at
     * @param longitude - location our user is at
     * @return the address found
     */
    LocationResult findLocation(double latitude, double longitude) throws NotFoundException;
}
