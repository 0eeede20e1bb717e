package com.telvoro.wiget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 限制数字输入的自定义EDITview
 * 
 */
public class LimitNumberEditeText extends EditText {
	/**
	 * A typed value outside [minValue, maxValue] is undone by restoring the text from before the
	 * edit, and str is shown as a toast.
	 */
	private int minValue;
	private int maxValue;
	private int minSize;
	private int maxSize;
	private String str;

	public LimitNumberEditeText(Context context) {
		super(context);
		init(context);

	}

	public LimitNumberEditeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public LimitNumberEditeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		addTextChangedListener(new TextWatcher() {
			String temp;
			String after;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				after = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s != null && !s.equals("")) {
					int value = 0;
					try {
						// Text that fails to parse keeps value at 0, so it is judged as 0 against
						// the range.
						value = Integer.parseInt(s.toString());
					} catch (NumberFormatException exception) {
					}
					// Only checks lengths above min's digit count. For 30..250 one- and
					// two-digit input is not checked, so "2" can still grow into "200".
					if (s.toString().length() > minSize && maxSize > 0) {
						if (value < minValue || value > maxValue) {
							// setText fires this watcher again with the restored text.
							setText(temp);
							Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}
		});

	}
	/**
	 * 设置输入值得大小，多少给出提示
	 *
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @param str
	 *            提示文字
	 */
	public void setValue(int min, int max, String str) {
		// Until this is called all bounds are 0, so the length test (maxSize above 0) never
		// passes and nothing is checked.
		minValue = min;
		maxValue = max;
		minSize = String.valueOf(min).length();
		maxSize = String.valueOf(max).length();
		this.str = str;

	}

}
