/*
 * Callback that takes one loaded value and stores it into the TimerData held by a TimerEntity,
 * choosing the field by the index fixed at construction; TimerEntity.bind creates one per style
 * request.
 */
package app.timer;

import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;
import app.icons.Resource;
import util.Checks;
import color.ArgbColor;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;

/** Stores a loaded value in the timer field picked by {@code fieldIndex}. */
public final class FieldSetter extends BaseCallback implements Consumer {
	@Override
	public Object invoke(Object obj) {
		// Indices 0 to 4 pick color, name, icon, time zone and alarm; any other index stores the
		// reminder. Each cast throws if the value has another type.
		switch (fieldIndex) {
			case 0:
				ArgbColor it = (ArgbColor) obj;
				Checks.checkParameter(it, "it");
				((TimerData) entity.entity).color = it;
				return Unit.INSTANCE;
			case 1:
				String it2 = (String) obj;
				Checks.checkParameter(it2, "it");
				((TimerData) entity.entity).name = it2;
				return Unit.INSTANCE;
			// Icon and time zone run no parameter check, so they can be set to null.
			case 2:
				Resource it3 = (Resource) obj;
				((TimerData) entity.entity).icon = it3;
				return Unit.INSTANCE;
			case 3:
				String it4 = (String) obj;
				((TimerData) entity.entity).timeZone = it4;
				return Unit.INSTANCE;
			case 4:
				ClockFace it5 = (ClockFace) obj;
				Checks.checkParameter(it5, "it");
				((TimerData) entity.entity).alarm = it5;
				return Unit.INSTANCE;
			default:
				ClockFormat it6 = (ClockFormat) obj;
				Checks.checkParameter(it6, "it");
				((TimerData) entity.entity).reminder = it6;
				return Unit.INSTANCE;
		}
	}
	
	
	public FieldSetter(TimerEntity entity, int fieldIndex) {
		super(1);
		this.fieldIndex = fieldIndex;
		this.entity = entity;
	}
	
	public final int fieldIndex;
	public final TimerEntity entity;
}
