/*
 * Callback bound to one RecordRef, with switchId choosing what invoke does with its argument. Kind
 * 0 resolves the reference in a RecordRepository, and kind 3 lists the instruments of the board it
 * names. Kinds 1 and 2 test whether an InstrumentItemView shows the reference. Any other kind
 * handles an IndexedPayload message, either pointing a board container at the reference or
 * reselecting a navigation drawer's command.
 */
package app.desktop;

import app.links.StoredBoard;
import app.chart2.ChartPoint;
import util.Checks;
import app.drawer.NavDrawer;
import timer.state.TimerHost;
import functions.Consumer;
import events.Instance;
import app.board2.InstrumentItemView;
import lambdas.BaseCallback;
import app.billing2.BillingCallback;
import records.RecordRef;
import results.Done;
import app.board.view.BoardContainerView;
import app.board.view.IndexedPayload;

import java.util.ArrayList;
import java.util.List;

public final class LinkFilter extends BaseCallback implements Consumer {

    /**
     * Fixed at construction; kinds 1 and 2 behave the same.
     */
    public final int switchId;

    public final RecordRef link;

    public LinkFilter(RecordRef link, int id) {
        super(1);
        this.switchId = id;

        this.link = link;
    }

    /**
     * Both branches compare the page's object link with this link through Checks.areEqual and box
     * the result.
     */
    public final Boolean matchesLink(InstrumentItemView page) {
        switch (this.switchId) {
            case 1:
                Checks.checkParameter(page, "it");
                return Checks.areEqual(page.getObjectLink(), link);
            default:
                Checks.checkParameter(page, "it");
                return Checks.areEqual(page.getObjectLink(), link);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                RecordRepository repository = (RecordRepository) obj;
                Checks.checkParameter(repository, "it");
                // Returns whatever the repository resolves for the link, without casting it.
                return repository.resolveLink(link);
            case 1:
                return matchesLink((InstrumentItemView) obj);
            case 2:
                return matchesLink((InstrumentItemView) obj);
            case 3:
                RecordRepository a = (RecordRepository) obj;
                Checks.checkParameter(a, "a");
                // Collects the board's instruments that take commands (TimerHost), in reference
                // order. References that resolve to null or to anything else are skipped. The result is null when the
                // board or its reference list is missing.
                StoredBoard board = (StoredBoard) a.resolveLink(link);
                if (board != null) {
                    List boardSoundRefs = ((ChartPoint) board).getBoards();
                    if (boardSoundRefs != null) {
                        List<Instance> boardSounds = new ArrayList<>();
                        for (RecordRef cur : (List<RecordRef>) boardSoundRefs) {
                            Instance sound = (Instance) a.resolveLink(cur);
                            if ((sound instanceof TimerHost)) {
                                boardSounds.add(sound);
                            }
                        }
                        return boardSounds;
                    }
                }
                return null;
            default:
                BillingCallback message = (BillingCallback) obj;
                Checks.checkParameter(message, "it");
                // The message must be an IndexedPayload; its index decides how the payload is
                // cast.
                IndexedPayload viewMessage = (IndexedPayload) message;
                int situation = viewMessage.index;
                Object value = viewMessage.payload;
                switch (situation) {
                    case 0:
                        BoardContainerView container = (BoardContainerView) value;
                        // Index 0: the board view is pointed at this link only when it shows a
                        // different one, which avoids a redundant setBoard.
                        if (!Checks.areEqual(link, container.boardView.getObjectLink())) {
                            container.boardView.setBoard(link);
                        }
                        break;
                    default:
                        // Any other index treats the payload as a NavDrawer and reselects the
                        // command for the activity's current screen state; the link plays no part
                        // here.
                        NavDrawer drawer = (NavDrawer) value;
                        drawer.selectCommand(drawer.activity.getScreenState());
                        break;
                }
                return Done.INSTANCE;
        }
    }

}
