/*
 * Base for one orientation's layout run of a widget, holding start and end dependency nodes and a
 * dimension node. Static helpers link nodes to the nodes their anchors point at. Once both anchor
 * targets are resolved, resolveRun sizes the dimension according to the match-constraints mode. It
 * then places start and end, using the widget's bias when the size does not fill the space between
 * them. Subclasses supply the measure listener, the constraints and the widget update.
 */
package app.timer8;

import s.h_2;

import u.c_2;
import u.d_2;

public abstract class WidgetRun implements Dependable {
	public d_2 widget;
	public RunGroup runGroup;
	public int orientation = 0;

	/**
	 * The value 3 is the match-constraints case, the one that resolveRun sizes from the anchors.
	 */
	public int dimensionBehavior;

	public final DimensionDependency dimension = new DimensionDependency(this);

	public int runType = 1;
	/**
	 * Picks the sizing rule in resolveRun: 0 fills the space, 1 uses the wrap value capped by the
	 * space, 2 takes a percent of the parent, and 3 applies a ratio to the other dimension.
	 */
	public int matchConstraintsType;
	public boolean resolved = false;
	public final DependencyNode start = new DependencyNode(this);
	public final DependencyNode end = new DependencyNode(this);

	public WidgetRun(d_2 widget) {
		this.widget = widget;
	}

	/**
	 * Add a target for a given dependency node
	 *
	 * @param node             the node we are adding a target to
	 * @param target           the target node
	 * @param margin           the margin between the node and the target
	 */
	public static void addTarget(DependencyNode node, DependencyNode target, int margin) {
		// A node keeps a single margin, so a later call overwrites it for all of its targets.
		node.targets.add(target);
		node.margin = margin;
		// Links are kept in both directions: the node lists the target, and the target lists the
		// node.
		target.dependencies.add(node);
	}

	public static DependencyNode getTarget(c_2 anchor) {
		c_2 target = anchor.f;
		// An anchor that is not connected to another anchor has no target node.
		if (target == null) {
			return null;
		}

		d_2 owner = target.d;
		// types 1 and 3 resolve on the horizontal run, 2, 4 and 5 on the vertical one
		switch (h_2.b(target.e)) {
			case 1:
				return owner.d.start;

			case 2:
				return owner.e.start;

			case 3:
				return owner.d.end;

			case 4:
				return owner.e.end;

			case 5:
				return owner.e.baseline;

			default:
				return null;

		}
	}

	public static DependencyNode getTarget(c_2 anchor, int orientation) {
		c_2 target = anchor.f;
		if (target == null) {
			return null;
		}
		d_2 owner = target.d;
		// Here the orientation, not the anchor type, picks the run; only types 1 to 4 map to a
		// node, and any other type gives null.
		WidgetRun run = orientation == 0 ? owner.d : owner.e;
		switch (h_2.b(target.e)) {
			case 1:
			case 2:
				return run.start;

			case 3:
			case 4:
				return run.end;

			default:
				return null;

		}
	}

	/**
	 * Add a target whose margin is a factor of the given dimension
	 */
	public final void addTarget(DependencyNode node, DependencyNode target, int marginFactor, DimensionDependency marginDependency) {
		node.targets.add(target);
		// The run's own dimension also becomes a target, and the factor and dependency are stored
		// in place of a fixed margin.
		node.targets.add(dimension);
		node.marginFactor = marginFactor;
		node.marginDependency = marginDependency;
		target.dependencies.add(node);
		// The margin dependency also lists the node, so the node depends on both the target and
		// that dimension.
		marginDependency.dependencies.add(node);
	}

	public abstract void supplyMeasureListener();

	public abstract void applyConstraints();

	public abstract void updateWidget();

	/**
	 * Limits the size by the widget's minimum and maximum for the orientation
	 */
	public final int resolveDimension(int size, int orientation) {
		int value;
		if (orientation == 0) {
			d_2 widget = this.widget;
			int maxWidth = widget.v_3;
			// A maximum of 0 or less means there is none; for example, a minimum of 50 with no
			// maximum and a size of 30 gives 50.
			value = Math.max(widget.u_3, size);
			if (maxWidth > 0) {
				value = Math.min(maxWidth, size);
			}
		} else {
			d_2 widget = this.widget;
			int maxHeight = widget.y;
			value = Math.max(widget.x, size);
			if (maxHeight > 0) {
				value = Math.min(maxHeight, size);
			}
		}
		return value;
	}

	public long getSize() {
		// An unresolved dimension reports 0.
		if (dimension.resolved) {
			return dimension.value;
		} else {
			return 0;
		}
	}

	public abstract boolean isResolved();

	/**
	 * Resolves the dimension and the start and end of the run once both anchor targets are resolved
	 */
	public final void resolveRun(c_2 anchorStart, c_2 anchorEnd, int orientation) {
		DependencyNode startTarget = getTarget(anchorStart);
		DependencyNode endTarget = getTarget(anchorEnd);

		if (startTarget.resolved && endTarget.resolved) {
			// The start anchor's e() is added and the end anchor's is subtracted; for example,
			// targets at 0 and 300 with an e() of 10 each give 10 and 290, a space of 280.
			int startResolvedOffset = startTarget.value + anchorStart.e();
			int endResolvedOffset = endTarget.value - anchorEnd.e();
			final int totalDimension = endResolvedOffset - startResolvedOffset;
			DimensionDependency dimension = this.dimension;
			// Only an unresolved dimension with behavior 3 is sized here; any other dimension must
			// already be resolved, or the method returns below.
			if (!dimension.resolved && dimensionBehavior == 3) {
				switch (matchConstraintsType) {
					case 0:
						dimension.resolve(resolveDimension(totalDimension, orientation));
						break;
					case 1:
						// The clamped wrap value is used, but never more than the space between
						// the anchors.
						dimension.resolve(Math.min(resolveDimension(dimension.wrapValue, orientation), totalDimension));
						break;
					case 2: {
						d_2 widget = this.widget;
						d_2 parent = widget.T;
						if (parent != null) {
							DependencyNode parentDimension = (orientation == 0 ? parent.d : parent.e).dimension;
							if (parentDimension.resolved) {
								float percent = orientation == 0 ? widget.w : widget.z;
								// For example, a parent of 400 with a percent factor of 0.25 gives
								// (int) 100.5 = 100 before clamping.
								dimension.resolve(resolveDimension((int) (parentDimension.value * percent + 0.5f), orientation));
							}
						}
					}
					break;
					case 3: {
						d_2 widget = this.widget;
						WidgetRun horizontalRun = widget.d;
						WidgetRun verticalRun;
						// The ratio applies unless both runs are ratio-sized, because then neither
						// dimension can be derived from the other here.
						if (horizontalRun.dimensionBehavior != 3 || horizontalRun.matchConstraintsType != 3
								|| (verticalRun = widget.e).dimensionBehavior != 3 || verticalRun.matchConstraintsType != 3) {
							DependencyNode otherDimension = (orientation == 0 ? widget.e : horizontalRun).dimension;
							if (otherDimension.resolved) {
								float ratio = widget.W;
								float otherSize = otherDimension.value;
								// The vertical case divides the other size by the ratio and the
								// horizontal case multiplies it; for example, a width of 200 with
								// a ratio of 2 gives a height of 100.
								int size = orientation == 1 ? (int) (otherSize / ratio + 0.5f) : (int) (ratio * otherSize + 0.5f);
								dimension.resolve(size);
							}
						}
					}
					break;
				}
			}
			if (!dimension.resolved) {
				return;
			}
			int size = dimension.value;
			// When the size fills the space exactly, start and end take the two offsets directly.
			if (size == totalDimension) { // Resolved the dimension to a fixed offset
				start.resolve(startResolvedOffset);
				end.resolve(endResolvedOffset);
				return;
			}
			// This happens if the size is adjusted, therefore there's a bias
			d_2 widget = this.widget;
			float bias = orientation == 0 ? widget.d0 : widget.e0;
			// When both anchors point at the same node, the raw target values are used and the run
			// is centred.
			if (startTarget == endTarget) {
				startResolvedOffset = startTarget.value;
				endResolvedOffset = endTarget.value;
				bias = 0.5f;
			}
			// The leftover space times the bias is added to the start offset and rounded by adding
			// 0.5 and truncating; for example, offsets 10 and 290 with size 200 and bias 0.5 give
			// start 50 and end 250.
			start.resolve((int) ((endResolvedOffset - startResolvedOffset - size) * bias + (startResolvedOffset + 0.5f)));
			end.resolve(this.start.value + this.dimension.value);
		}
	}
}
