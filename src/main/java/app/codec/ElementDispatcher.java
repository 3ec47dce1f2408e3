/*
 * Routes an events.Instance to the encoder for its concrete kind, writing a type token first and
 * then that encoder's body into the same payload. The checks run in a fixed order and the first
 * match wins, so an object that implements more than one of these types is encoded as the earliest
 * listed. ProtoEncoders uses this class as TEXT_ENCODER for records resolved from links, so linked
 * records of any kind listed here are handled.
 */
package app.codec;

import util.Checks;
import app.clockstyle.ClockStyleSource;
import app.config.EventCallback;
import app.job.ArgsBuilder;
import app.progress.ProgressApi;
import app.rules.RuleSet;
import app.rules.RuleViewModel;
import app.sound2.TypedPayload;
import events.Instance;
import app.status.Config;
import app.timer.state.TimerHost;
import app.work.WorkStateContract;
import automation.AutomationModule;
import timer.model2.TimerContract;

public final class ElementDispatcher implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        Instance source = (Instance) obj;
        if (source instanceof TimerContract) {
            // Each branch writes its token and then calls encodeBody directly, skipping that
            // encoder's onEvent cast.
            payload.putToken("l1pk");
            TextEncoders.TEXT_BLOCK_ENCODER.encodeBody((TimerContract) source, payload);
            return;
        }
        if (source instanceof ProgressApi) {
            payload.putToken("gh5t");
            LabelEncoders.BAR_ENCODER.encodeBody((ProgressApi) source, payload);
            return;
        }
        if (source instanceof timer3.TimerContract) {
            payload.putToken("id3y");
            LayerEncoders.SHAPE_BLOCK_LAYER_ENCODER.encodeBody((timer3.TimerContract) source, payload);
            return;
        }
        if (source instanceof timer4.TimerContract) {
            payload.putToken("u0kb");
            ButtonEncoders.BUTTON_BLOCK_ENCODER.encodeBody((timer4.TimerContract) source, payload);
            return;
        }
        if (source instanceof TimerHost) {
            payload.putToken("i5zo");
            ImageEncoders.PROGRESS_BLOCK_ENCODER.encodeBody((TimerHost) source, payload);
            return;
        }
        if (source instanceof WorkStateContract) {
            payload.putToken("sb3a");
            ProgressEncoders.LIST_ENCODER.encodeBody((WorkStateContract) source, payload);
            return;
        }
        if (source instanceof Config) {
            payload.putToken("zq9e");
            MediaEncoders.CHART_ENCODER.encodeBody((Config) source, payload);
            return;
        }
        if (source instanceof ClockStyleSource) {
            payload.putToken("hd0w");
            ShapeEncoders.SHAPE_BLOCK_ENCODER.encodeBody((ClockStyleSource) source, payload);
            return;
        }
        if (source instanceof AutomationModule) {
            payload.putToken("yb6q");
            AutomationModule module = (AutomationModule) source;
            // Automation modules have no encoder of their own: the sections of the RuleViewModel's
            // RuleSet are written as a mapped list, each section through FrameEncoder.
            payload.putMappedList("wu0v", ((RuleSet) ((RuleViewModel) module).entity).sections, ProtoEncoders.FRAME_ENCODER);
            return;
        }
        // Any other kind is reported to ArgsBuilder.fail with its class name after the prefix.
        CharSequence className = source.getClass().toString();
        ArgsBuilder.fail("b6sv, " + String.valueOf(className));
        throw null;
    }

}
