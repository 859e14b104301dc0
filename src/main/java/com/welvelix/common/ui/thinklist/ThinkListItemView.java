package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a ThinkList: it inflates getLayout() into itself and keeps the given int as its view
 * id, which the row reports to its listeners.
 */
public abstract class ThinkListItemView extends LinearLayout implements View.OnClickListener {

    protected TextView commentView;
    private String comment;
    private int position;

    public ThinkListItemView(Context context, int id) {
        super(context);
        // The row's view id is what listeners receive on a tap.
        setId(id);
        setOrientation(VERTICAL);
        // getLayout and isSelectable run during construction, before subclass fields are set.
        // Overrides must return values that do not depend on those fields.
        LayoutInflater.from(context).inflate(getLayout(), this);
        // Every row layout must contain th_tv_list_item_comment, or showComment fails on a null
        // view.
        commentView = (TextView) findViewById(R.id.th_tv_list_item_comment);
        if (isSelectable()) {
            setBackgroundResource(R.drawable.th_title_button_bg_selector);
            setOnClickListener(this);
        }
    }

    protected abstract int getLayout();

    /**
     * Called by ThinkList each time the row is put in the list.
     */
    protected void bindData() {
        showComment();
    }

    protected boolean isSelectable() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    public void setComment(String comment) {
        this.comment = comment;
        showComment();
    }

    private void showComment() {
        commentView.setText(comment);
        // A null or empty comment hides the view with GONE, so it takes no space.
        commentView.setVisibility(TextUtils.isEmpty(comment) ? GONE : VISIBLE);
    }

    public int getPosition() {
        return position;
    }

    /**
     * This is package-private; only ThinkList sets the position.
     */
    void setPosition(int position) {
        this.position = position;
    }
}
