/*
 * Adapts an untyped callback to CustomPropertyView.Decorator; decorate returns whatever block
 * returns, cast to String.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import functions.Callback1;

public final class BlockDecorator implements CustomPropertyView.Decorator {
    public final Callback1 block;

    public BlockDecorator(Callback1 block) {
        this.block = block;
    }

    @Override
    public String decorate(Object obj) {
        // A non-String result makes the cast throw ClassCastException; a null result passes
        // through as null.
        return (String) block.invoke(obj);
    }
}
