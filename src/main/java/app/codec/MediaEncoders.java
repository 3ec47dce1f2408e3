/*
 * Holds the shared ChartEncoder and the Registry it uses for counter state.
 */
package app.codec;

import registry.Registry;

public abstract class MediaEncoders {

    public static final ChartEncoder CHART_ENCODER = new ChartEncoder();

    public static final Registry TYPE13_ENCODER = new Registry(13);

}
