/*
 * An EditText that, once setMedicalInfo has bound an UpdateMedicineInfo and two indices, copies
 * each text change into that record's Dosage and passes the record with position and j to the
 * hosting MedicalManagerActivity through updateStorge. Until it is bound, info is null and edits
 * stay local. The context must be that activity, because it is cast at each forwarded change.
 */
package com.telvoro.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telvoro.activity.user.medicalmanage.MedicalManagerActivity;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;

public class MyEditTextView extends EditText {
	int j, position;
	UpdateMedicineInfo info;
	Context context;

	public MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public MyEditTextView(Context context) {
		super(context);
		this.context = context;
	}
	public MyEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// push the typed dosage back to the hosting activity's storage
		if(info!=null){
			// onTextChanged can already run inside the super constructor, before any field is set,
			// so the null check above also covers that case.
			info.Dosage = text.toString();
			((MedicalManagerActivity) context).updateStorge(info,position, j);
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	/**
	 * Rebinding sends later edits to the new record; each change, including a setText from code,
	 * is forwarded at once.
	 */
	public void setMedicalInfo(UpdateMedicineInfo info,int position,int j) {
		this.j=j;
		this.position=position;
		this.info=info;
		
	}
}
