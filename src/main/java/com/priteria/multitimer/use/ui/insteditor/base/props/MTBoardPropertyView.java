/*
 * Property row that holds a Board value and shows a title and a details line. The constructor
 * inflates the row layout and fills both texts from styled attributes. setValue and setBoard store
 * the board, launch a BoardUpdateTask on this view's coroutine scope, and can notify listeners.
 * getValue returns the stored board at once, however far the task has got.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import editorbase.BaseEditorPropertyView;
import editorbase.BoardUpdateTask;

import com.google.android.gms.internal.measurement.CoroutineContexts;
import com.priteria.multitimer.R;

import coroutines.CoroutineScopes;
import coroutines.JobHandle;

import scopes.CoroutineScopeImpl;
import scopes.IODispatchers;

import styleables.CustomPropertyAttrs;

import board.Board;

public final class MTBoardPropertyView extends BaseEditorPropertyView {
    public final TextView mTitleView;
    public final TextView mDetailsView;
    public final CoroutineScopeImpl coroutineScope;

    public Board board;
    public int updateCount;

    public MTBoardPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scope belongs to this view and pairs a fresh job with the IO dispatcher.
        coroutineScope = CoroutineScopes.create(CoroutineContexts.plus(new JobHandle(), IODispatchers.dispatcher));

        View.inflate(context, R.layout.c_editor_property_custom, this);
        TextView titleView = findViewById(R.id.title);
        mTitleView = titleView;
        TextView detailsView = findViewById(R.id.details);
        mDetailsView = detailsView;

        final Context themeContext = context;
        TypedArray a = themeContext.getTheme().obtainStyledAttributes(
                attrs, CustomPropertyAttrs.STYLEABLE, 0, 0);
        // Styleable index 3 feeds the title and index 0 the details; recycling in finally returns
        // the TypedArray even if setText throws.
        try {
            mTitleView.setText(a.getString(3));
            mDetailsView.setText(a.getString(0));
        } finally {
            a.recycle();
        }
    }

    @Override
    public final void setValue(Object value, boolean notify) {
        Board board = (Board) value;
        setBoard(board, notify);
    }

    @Override
    public Board getValue() {
        return board;
    }

    public final void setBoard(@Nullable Board board, boolean notify) {
        this.board = board;
        // The counter is bumped before launching, so each task gets a strictly larger number than
        // the previous one (first call 1, second 2).
        final int updateCount = ++this.updateCount;
        if (board != null) {
            CoroutineScopes.launch(coroutineScope, null, new BoardUpdateTask(this, board, updateCount,
                    null, 0), 3);
        } else {
            // With no board, no task is launched and the details line is cleared.
            mDetailsView.setText(null);
        }
        if (notify) {
            notifyValueChanged(board);
        }
    }

    public final String getTitle() {
        return mTitleView.getText().toString();
    }

    public final void setTitle(String value) {
        mTitleView.setText(value);
    }
}
