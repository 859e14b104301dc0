package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 左侧文字+右侧开关按钮
 */
public final class TextToggleItemView extends ThinkListItemView {

	private String title;
	private ToggleButtonClickListener toggleListener;

	private TextView titleView;
	private ThinkToggleButton toggleButton;

	/**
	 * The constructor sets the initial state with turnOn/turnOff(false), and no toggle listener is
	 * attached yet, so neither shouldToggle nor onToggled fires for the starting value.
	 */
	public TextToggleItemView(Context context, int id, String title, boolean toggled) {
		super(context, id);

		this.title = title;

		titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
		toggleButton = (ThinkToggleButton) findViewById(R.id.th_toggle_button);
		// This view is the button's click listener, so every tap goes through onClick below and
		// never straight to the button.
		toggleButton.setOnClickListener(this);

		if (toggled) {
			toggleButton.turnOn(false);
		} else {
			toggleButton.turnOff(false);
		}

	}

	@Override
	protected int getLayout() {
		return R.layout.th_thinklist_item_view_text_toggle;
	}

	@Override
	protected void bindData() {
		super.bindData();

		titleView.setText(title);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setToggleButtonClickListener(ToggleButtonClickListener toggleButtonClickListener) {
		this.toggleListener = toggleButtonClickListener;
	}

	/**
	 * 声明ToggleButton点击事件监听器,当点击ToggleButton时调用 相关回调方法
	 * Delcare OnClickListener for toggleButton, it will be called when
	 * ToggleButton is clicked
	 */
	public interface ToggleButtonClickListener {
		/**
		 * 当点击Toggle时,会在被切换状态前调用该方法
		 * When toggle button will be clicked it will be called before this
		 * button's status is changed
		 * @param id item的id
		 * @param isOn 是否处于打开
		 * @return boolean 返回false时toggle不会被切换
		 *         return false to prohibit the status to be changed
		 * 
		 *         返回true时toggle才会被切换
		 *         return true to allow the status to be changed
		 */
		boolean shouldToggle(int id, boolean isOn);

		/**
		 * 当点击Toggle,会在被切换状态后调用该方法
		 * When toggle button will be clicked it will be called after this
		 * button's status has been changed
		 * @param id item的id
		 * @param isOn 是否处于打开
		 */
		void onToggled(int id, boolean isOn);
	}

	/**
	 * This is attached to the button only inside onClick, so onToggled reports only changes that
	 * come from a user tap.
	 */
	private ThinkToggleButton.OnToggleListener toggleButtonListener = new ThinkToggleButton.OnToggleListener() {

		@Override
		public void onChanged(boolean isOn) {
			if (toggleListener != null) {
				getPosition();
				toggleListener.onToggled(getId(), isOn);
			}
		}
	};

	private CommentClickListener commentListener;

	@Override
	protected boolean isSelectable() {
		// Rows with a toggle cannot be selected. Taps are handled only through the toggle button.
		return false;
	}

	/**
	 * 声明commentView点击监听器
	 * Delcare OnClickListener for commentView
	 */
	public interface CommentClickListener {}

	/**
	 * 设置commentView点击监听器
	 * Set OnClickListener for commentView
	 * @param commentClickListener OnClickListener
	 */
	public void setCommentClickListener(CommentClickListener commentClickListener) {
		this.commentListener = commentClickListener;

		// A null listener also clears the click handler on commentView, so passing null fully
		// disables comment clicks.
		if (commentListener != null) {
			commentView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 监听器没有回调方法, 只读取位置和id
					getPosition();
					getId();
				}

			});
		} else {
			commentView.setOnClickListener(null);
		}
	}

	/**
	 * The listener is re-attached on every tap because setToggleButtonStatus detaches it. Without
	 * this, onToggled would stay silent after any status change made in code.
	 */
	@Override
	public void onClick(View v) {
		// 点击开关按钮时触发
		toggleButton.setThinkToggleButtonListener(toggleButtonListener);
		if (toggleListener == null) {
			// 当没有提供toggle点击监听器时,切换toggle按钮状态
			if (toggleButton.isChecked) {
				toggleButton.turnOff(true);
			} else {
				toggleButton.turnOn(true);
			}

		} else {
			getPosition();
			// The current state is passed before switching, so isOn here is the old value.
			// Returning false leaves the button unchanged, and onToggled is not called.
			if (toggleListener.shouldToggle(getId(), toggleButton.isChecked)) {
				// 提供了监听器时,根据该监听器回调结果做处理
				if (toggleButton.isChecked) {
					toggleButton.turnOff(true);
				} else {
					toggleButton.turnOn(true);
				}
			}
		}
	}

	/**
	 * 获取toggle的打开状态,即打开,关闭
	 * Get toggle button's status, 'on' and 'off' stand for two of the
	 * status respectively
	 * @return boolean 打开状态时候返回true,否则返回false
	 *         get true when the status is 'on', otherwise return false
	 */
	public boolean getToggleButtonStatus() {
		return toggleButton.isChecked;
	}

	/**
	 * 设置toggle开关状态
	 * Set toggle button's status, 'on' and 'off' stand for
	 * two of the status respectively
	 * @param status 设置为打开时传入true,否则false.
	 *        Give it true will turn on the toggle button,
	 *        otherwise false
	 */
	public void setToggleButtonStatus(boolean status) {
		// Detaching first means changes made in code never call onToggled, even when the status is
		// already the same and the method returns early.
		toggleButton.setThinkToggleButtonListener(null);
		if (status == toggleButton.isChecked) {
			return;
		}
		if (status) {
			toggleButton.turnOn(false);
		} else {
			toggleButton.turnOff(false);
		}
	}
}
