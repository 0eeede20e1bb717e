/*
 * Builds and shows a centered dialog with a transparent background and fills the caller's layout
 * from a list of string maps. The type string picks one filler method, and each method reads fixed
 * keys from every map in list order. Check boxes are set for "0" or "1" values, and text fields
 * get the raw strings. The call time is kept in a static field that creatAlertDialog sets before
 * any filler runs.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvoro.R;

import java.util.List;
import java.util.Map;

public class UpdateCheckDialog {

	/**
	 * Application context from the latest call; being static, each call overwrites it.
	 */
	private static Context context;
	 /**
	  * Keys read by initShit; the one entry is looked up in every map.
	  */
	 static String [] shits={"OB"};
	 /**
	  * initUrine uses this array only for its length as a loop count and spells out its five keys
	  * itself, so editing entries here does not change which keys are read.
	  */
	 static String [] urines={"U_ket","U_pro","U_ery","U_glu","U_leu"};
	 /**
	  * initBiochemical reads these entries by fixed index, each index tied to one field, so
	  * reordering or inserting entries sends values into different fields.
	  */
	 static String [] bios={"HDL","TG","ALT","HCY","Ca","CKMB","GLU","BUN","CHOL","K","Cl","LDL","UA","Cr","AST","Na","CK"};
	 /**
	  * initRespection reads these by fixed index in a different order than listed, so reordering
	  * the array changes which field gets which value.
	  */
	 static String [] bloods={"PLT","RBC","WBC","HGB"};
	 /**
	  * Set at the start of each creatAlertDialog call and written into the chosen layout's time
	  * field; being static, it holds the last call's value.
	  */
	 static String time;

	 /**
	  * The layout id must contain the views that the chosen filler looks up. The type must be
	  * non-null because equals is called on it: "1", "2" and "3" select their fillers, and any
	  * other value, for example "5", falls through to initShit.
	  */
	 public static AlertDialog creatAlertDialog(Context cx, int id,
				List<Map<String, String>> list,String type,String ti) {
		 context=cx.getApplicationContext();
		 time=ti;
		 // The dialog is shown before its window is set up; the inflated view set as window
		 // content below then takes the place of the dialog's default content.
		 final AlertDialog dlg = new AlertDialog.Builder(cx).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		LayoutInflater inflater = LayoutInflater.from(cx);
		// The view is inflated with no parent and filled completely before it is attached to the
		// window.
		final View view = inflater.inflate(id, null);
		if(type.equals("1")){
			initRespection(view,list);
		}else if(type.equals("2")){
			initBiochemical(view,list);
		}else if(type.equals("3")){
			initUrine(view,list);
		}else{
			initShit(view,list);	
		}
		window.setContentView(view);
		return dlg;
	 }

	/**
	 * For key "OB", a value of "0" checks cb11 and clears cb12, "1" does the reverse, and any
	 * other value clears both. Maps are handled in list order, so the last map holding the key
	 * wins: for [{"OB":"0"}, {"OB":"1"}], cb12 ends up checked.
	 */
	private static void initShit(View view, List<Map<String, String>> list) {
		
		CheckBox cb11=(CheckBox)view.findViewById(R.id.cb11);
		CheckBox cb12=(CheckBox)view.findViewById(R.id.cb12);
		EditText et_shit_time=(EditText) view.findViewById(R.id.et_shit_time);
		et_shit_time.setText(time);
		for(int i=0;i<list.size();i++){
			for(int j=0;j<shits.length;j++){
				if(list.get(i).containsKey(shits[j])){
					String str=list.get(i).get(shits[j]);
				// A map that holds the key with a null value throws here, so values must be
				// non-null.
				if(str.equals("0")){
					cb11.setChecked(true);
					cb12.setChecked(false);
				}else if(str.equals("1")){
					cb11.setChecked(false);
					cb12.setChecked(true);
				}else{
					cb11.setChecked(false);
					cb12.setChecked(false);
				}
				}
			}
		}
	}

	/**
	 * Sets five pairs of check boxes: U_glu drives cb1/cb2, U_ket cb3/cb4, U_pro cb5/cb6, U_ery
	 * cb7/cb8 and U_leu cb9/cb10. In each pair "0" checks the first box, "1" checks the second,
	 * and anything else clears both.
	 */
	private static void initUrine(View view, List<Map<String, String>> list) {
		CheckBox cb1=(CheckBox)view.findViewById(R.id.cb1);
		CheckBox cb2=(CheckBox)view.findViewById(R.id.cb2);
		CheckBox cb3=(CheckBox)view.findViewById(R.id.cb3);
		CheckBox cb4=(CheckBox)view.findViewById(R.id.cb4);
		CheckBox cb5=(CheckBox)view.findViewById(R.id.cb5);
		CheckBox cb6=(CheckBox)view.findViewById(R.id.cb6);
		CheckBox cb7=(CheckBox)view.findViewById(R.id.cb7);
		CheckBox cb8=(CheckBox)view.findViewById(R.id.cb8);
		CheckBox cb9=(CheckBox)view.findViewById(R.id.cb9);
		CheckBox cb10=(CheckBox)view.findViewById(R.id.cb10);
		EditText et_u_time=(EditText) view.findViewById(R.id.et_u_time);
		et_u_time.setText(time);
		for(int i=0;i<list.size();i++){
			for(int j=0;j<urines.length;j++){
					// A map without a key leaves that pair as an earlier map set it, so values
					// from different maps can combine.
					if(list.get(i).containsKey("U_ket")){
						String str=list.get(i).get("U_ket");
					if(str.equals("0")){
						cb3.setChecked(true);
						cb4.setChecked(false);
					}else if(str.equals("1")){
						cb3.setChecked(false);
						cb4.setChecked(true);
					}else{
						cb3.setChecked(false);
						cb4.setChecked(false);
					}
					}
					if(list.get(i).containsKey("U_pro")){
					String str=list.get(i).get("U_pro");
					if(str.equals("0")){
						cb5.setChecked(true);
						cb6.setChecked(false);
					}else if(str.equals("1")){
						cb5.setChecked(false);
						cb6.setChecked(true);
					}else{
						cb5.setChecked(false);
						cb6.setChecked(false);
					}
					}
					if(list.get(i).containsKey("U_ery")){
					String str=list.get(i).get("U_ery");
					if(str.equals("0")){
						cb7.setChecked(true);
						cb8.setChecked(false);
					}else if(str.equals("1")){
						cb7.setChecked(false);
						cb8.setChecked(true);
					}else{
						cb7.setChecked(false);
						cb8.setChecked(false);
					}
					}
					if(list.get(i).containsKey("U_glu")){
					String str=list.get(i).get("U_glu");
					if(str.equals("0")){
						cb1.setChecked(true);
						cb2.setChecked(false);
					}else if(str.equals("1")){
						cb1.setChecked(false);
						cb2.setChecked(true);
					}else{
						cb1.setChecked(false);
						cb2.setChecked(false);
					}
					}
					if(list.get(i).containsKey("U_leu")){
					String str=list.get(i).get("U_leu");
					if(str.equals("0")){
						cb9.setChecked(true);
						cb10.setChecked(false);
					}else if(str.equals("1")){
						cb9.setChecked(false);
						cb10.setChecked(true);
					}else{
						cb9.setChecked(false);
						cb10.setChecked(false);
					}
					}
			}
		}
		
	}

	/**
	 * Copies each value as text into its field with no parsing or checks. A key found in no map
	 * leaves its field as the layout defines it, and for a key found in several maps the last one
	 * wins.
	 */
	private static void initBiochemical(View view, List<Map<String, String>> list) {
		EditText et_alt=(EditText) view.findViewById(R.id.et_alt);
		EditText et_ast=(EditText) view.findViewById(R.id.et_ast);
		EditText et_bun=(EditText) view.findViewById(R.id.et_bun);
		EditText et_cr=(EditText) view.findViewById(R.id.et_cr);
		EditText et_ua=(EditText) view.findViewById(R.id.et_ua);
		EditText et_glu=(EditText) view.findViewById(R.id.et_glu);
		EditText et_chol=(EditText) view.findViewById(R.id.et_chol);
		EditText et_tg=(EditText) view.findViewById(R.id.et_tg);
		EditText et_hdl=(EditText) view.findViewById(R.id.et_hdl);
		EditText et_ldl=(EditText) view.findViewById(R.id.et_ldl);
		EditText et_ckmb=(EditText) view.findViewById(R.id.et_ckmb);
		EditText et_ck=(EditText) view.findViewById(R.id.et_ck);
		EditText et_k=(EditText) view.findViewById(R.id.et_k);
		EditText et_na=(EditText) view.findViewById(R.id.et_na);
		EditText et_cl=(EditText) view.findViewById(R.id.et_cl);
		EditText et_ca=(EditText) view.findViewById(R.id.et_ca);
		EditText et_hcy=(EditText) view.findViewById(R.id.et_hcy);
		EditText et_bio_time=(EditText) view.findViewById(R.id.et_biochal_time);
		
		et_bio_time.setText(time);
		for(int i=0;i<list.size();i++){
			for(int j=0;j<bios.length;j++){
				// Index-to-field pairs come from the bios order, so index 0 fills et_hdl and index
				// 16 fills et_ck.
				if(list.get(i).containsKey(bios[0])){
					et_hdl.setText(list.get(i).get(bios[0]));
					
				}
				if(list.get(i).containsKey(bios[1])){
					et_tg.setText(list.get(i).get(bios[1]));
					
				}
				if(list.get(i).containsKey(bios[2])){
					et_alt.setText(list.get(i).get(bios[2]));
					
				}
				if(list.get(i).containsKey(bios[3])){
					et_hcy.setText(list.get(i).get(bios[3]));
					
				}
				if(list.get(i).containsKey(bios[4])){
					et_ca.setText(list.get(i).get(bios[4]));
					
				}
				if(list.get(i).containsKey(bios[5])){
					et_ckmb.setText(list.get(i).get(bios[5]));
					
				}
				if(list.get(i).containsKey(bios[6])){
					et_glu.setText(list.get(i).get(bios[6]));
					
				}
				if(list.get(i).containsKey(bios[7])){
					et_bun.setText(list.get(i).get(bios[7]));
					
				}
				if(list.get(i).containsKey(bios[8])){
					et_chol.setText(list.get(i).get(bios[8]));
					
				}
				if(list.get(i).containsKey(bios[9])){
					et_k.setText(list.get(i).get(bios[9]));
					
				}
				if(list.get(i).containsKey(bios[10])){
					et_cl.setText(list.get(i).get(bios[10]));
					
				}
				if(list.get(i).containsKey(bios[11])){
					et_ldl.setText(list.get(i).get(bios[11]));
					
				}
				if(list.get(i).containsKey(bios[12])){
					et_ua.setText(list.get(i).get(bios[12]));
					
				}
				if(list.get(i).containsKey(bios[13])){
					et_cr.setText(list.get(i).get(bios[13]));
					
				}
				if(list.get(i).containsKey(bios[14])){
					et_ast.setText(list.get(i).get(bios[14]));
					
				}
				if(list.get(i).containsKey(bios[15])){
					et_na.setText(list.get(i).get(bios[15]));
					
				}
				if(list.get(i).containsKey(bios[16])){
					et_ck.setText(list.get(i).get(bios[16]));
					
				}	
				
			}
		}
		
	}

	/**
	 * Fills four text fields and the time field from the bloods keys using the same rules as
	 * initBiochemical: the last map holding a key sets that field, and missing keys leave fields
	 * untouched.
	 */
	private static void initRespection(View view,
			List<Map<String, String>> list) {
		EditText et_bxb=(EditText) view.findViewById(R.id.et_xb_b);
		EditText et_hxb=(EditText) view.findViewById(R.id.et_xb_h);
		EditText et_xhdb=(EditText) view.findViewById(R.id.et_xhdb);
		EditText et_xxb=(EditText) view.findViewById(R.id.et_xxb);
		EditText et_re_time=(EditText) view.findViewById(R.id.et_respection_time);
		
		et_re_time.setText(time);
		for(int i=0;i<list.size();i++){
			for(int j=0;j<bloods.length;j++){
				// Indices are read as 2, 1, 3, 0 to match the fields, so the array's order decides
				// which value lands where.
				if(list.get(i).containsKey(bloods[2])){
					et_bxb.setText(list.get(i).get(bloods[2]));
					
				}
				if(list.get(i).containsKey(bloods[1])){
					et_hxb.setText(list.get(i).get(bloods[1]));
					
				}
				if(list.get(i).containsKey(bloods[3])){
					et_xhdb.setText(list.get(i).get(bloods[3]));
					
				}
				if(list.get(i).containsKey(bloods[0])){
					et_xxb.setText(list.get(i).get(bloods[0]));
					
				}					
				
			}
		}
		
	}

}
