package data.query;

import lambdas.BaseCallback;

import functions.Consumer;

/**
 * Maps each value to a placeholder expression; the values themselves are passed as query arguments.
 */
public final class PlaceholderMapper extends BaseCallback implements Consumer {

    public final OrCondition outer;

    public PlaceholderMapper(OrCondition outer) {
        super(1);
        this.outer = outer;
    }

    /**
     * The item is ignored, so every value yields the same "name = ?".
     */
    @Override
    public Object invoke(Object o) {
        return outer.property.name + " = ?";
    }
}
