/*
 * Hosts one BoardView inside an inflated content view and swaps it for a neighbouring board with a
 * sliding animation. The init block builds the listener objects once. onAttachedToWindow wires
 * them to the board view, the desktop manager and the purchase store dispatcher, and
 * onDetachedFromWindow removes the last two. The `boards` list gives slideBoard the order used to
 * find the neighbour. Touch events go to a GestureListener-backed detector only while the board is
 * not editable.
 */
package app.board.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.datastore.preferences.protobuf.s1_2
import app.boards.GestureListener
import app.billing2.PurchaseStore
import app.board2.BoardMapType
import app.board2.BoardView
import app.chart2.ChartPoint
import app.desktop.DesktopManager
import app.migration.ActionCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.R.id as ViewIds
import com.priteria.multitimer.app.ApplicationContext
import records.RecordRef

class BoardContainerView(context: Context) : FrameLayout(context) {
    val boardManager: DesktopManager
    val contentView: FrameLayout
    /**
     * Created once and passed from view to view in slideBoard, so only the board view on screen
     * carries it.
     */
    private val boardLoadListener: HostBinding
    private val gestureDetector: GestureDetector
    /**
     * Mutable because slideBoard replaces it with a new view, so callers should read it again
     * rather than keep a reference.
     */
    @JvmField var boardView: BoardView
    private val settingsListener: ChangeWatcher

    private val appListener: IndexedPayload

    /**
     * Ordered list used to find neighbours; slideBoard does nothing while it holds fewer than two
     * records.
     */
    var boards: List<RecordRef> = emptyList()
    var loadListener: ResultCallback? = null

    init {
        // Created before inflation, but it can only be added once content_view exists after the
        // layout is inflated.
        this.boardView = BoardView(context)
        this.boardManager =
            (context.applicationContext as ApplicationContext).desktopManager.value

        View.inflate(context, R.layout.c_board_container, this)
        this.contentView = findViewById(ViewIds.content_view)
        this.contentView.addView(boardView)

        this.boardLoadListener = HostBinding(this)
        this.gestureDetector =
            GestureDetector(context, GestureListener(this))

        this.settingsListener = ChangeWatcher(this)

        this.appListener = IndexedPayload(0, this)
    }

    fun setBoardMap(mapType: BoardMapType) {
        boardView.setBoardMap(mapType)
    }

    /**
     * Observes the desktop manager through SelectedItemMapper, with callbacks delivered on the
     * main looper; onAttachedToWindow calls it on every attach.
     */
    fun subscribeBoards() {
        val context = context
        ((context.applicationContext as ApplicationContext).desktopManager.value)
            .observe(
                SelectedItemMapper.INSTANCE, context.mainLooper, ActionCallback(26, this)
            )
    }

    /**
     * In edit mode events pass straight to the children and their result is returned. Otherwise
     * the detector sees each event first, the children still receive it, and returning true keeps
     * the rest of the gesture coming to this container.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (boardView.editable) {
            return super.dispatchTouchEvent(ev)
        }
        this.gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    fun setOnLoadBoardListener(f: ResultCallback?) {
        loadListener = f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        boardView.setOnLoadBoardListener(boardLoadListener)
        boardManager.addListener(settingsListener)
        PurchaseStore.dispatcher
            .addListener(appListener)
        subscribeBoards()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removal goes through the manager's listeners collection, while attach used addListener
        // on the manager itself.
        boardManager.listeners.removeListener(settingsListener)
        PurchaseStore.dispatcher
            .removeListener(appListener)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Forces the current board to cover the whole container. slideBoard relies on this,
        // because it animates by exactly the container width.
        boardView.layout(0, 0, width, height)
    }

    /**
     * Reads from whichever view is current, so the value changes as soon as slideBoard swaps
     * views.
     */
    val currentBoard: ChartPoint?
        get() = boardView.getCurrentBoard()

    companion object {
        @JvmStatic
        fun slideBoard(boardContainerView: BoardContainerView, direction: SlideDirection) {
            if (boardContainerView.boards.size < 2) {
                return
            }

            // Stops when the current view has no record link or the record is not in the list.
            val boardRecord = boardContainerView.boardView.getObjectLink() ?: return
            val currentBoardIndex = boardContainerView.boards.indexOf(
                boardRecord
            )
            if (currentBoardIndex == -1) {
                return
            }
            val offset = when (direction) {
                SlideDirection.TO_LEFT -> 1
                SlideDirection.TO_RIGHT -> -1
                else -> throw s1_2(0)
            }
            // Adding the size keeps the dividend non-negative so the index wraps. With 3 boards,
            // index 2 and TO_LEFT give (2+1+3)%3 = 0; index 0 and TO_RIGHT give (0-1+3)%3 = 2.
            val nextBoardIndex =
                (currentBoardIndex + offset + boardContainerView.boards.size) % boardContainerView.boards.size

            val nextBoard = boardContainerView.boards.get(nextBoardIndex)
            val oldBoardView = boardContainerView.boardView
            val newBoardView = BoardView(boardContainerView.context)

            // Laid out before it is added, so the new view already has full size on the first
            // animation frame.
            newBoardView.layout(0, 0, boardContainerView.width, boardContainerView.height)
            newBoardView.setBoard(nextBoard)

            boardContainerView.contentView.addView(newBoardView)
            // The swap happens before the animation, so currentBoard and any further slide use the
            // new view right away.
            boardContainerView.boardView = newBoardView

            newBoardView.setOnLoadBoardListener(boardContainerView.boardLoadListener)
            oldBoardView.setOnLoadBoardListener(null)

            PurchaseStore.saveToken(boardContainerView.context, nextBoard)

            val animators = ArrayList<Animator>()
            when (direction) {
                // For TO_LEFT with width 1080, the new view moves from 1080 to 0 while the old one
                // moves from 0 to -1080. TO_RIGHT mirrors both paths.
                SlideDirection.TO_LEFT -> {
                    animators.add(
                        ObjectAnimator.ofFloat(
                            newBoardView, View.TRANSLATION_X, *floatArrayOf(
                                boardContainerView.width.toFloat(), 0.0f
                            )
                        )
                    )
                    animators.add(
                        ObjectAnimator.ofFloat(
                            oldBoardView, View.TRANSLATION_X, *floatArrayOf(
                                0.0f, -boardContainerView.width.toFloat()
                            )
                        )
                    )
                }
                SlideDirection.TO_RIGHT -> {
                    animators.add(
                        ObjectAnimator.ofFloat(
                            newBoardView, View.TRANSLATION_X, *floatArrayOf(
                                -boardContainerView.width.toFloat(), 0.0f
                            )
                        )
                    )
                    animators.add(
                        ObjectAnimator.ofFloat(
                            oldBoardView, View.TRANSLATION_X, *floatArrayOf(
                                0.0f, boardContainerView.width.toFloat()
                            )
                        )
                    )
                }
            }

            // Both translations run together for 250 ms with ease-in-out. The listener receives
            // the container and the outgoing view, which is still a child of contentView at that
            // point.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animators)
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.duration = 250L
            animatorSet.addListener(RemoveViewListener(boardContainerView, oldBoardView))
            animatorSet.start()
        }
    }
}
