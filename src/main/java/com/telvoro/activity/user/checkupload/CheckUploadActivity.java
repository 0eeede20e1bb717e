/*
 * Screen for typing in four lab sheets (blood routine, blood biochemistry, urine routine and stool
 * routine) and sending each one on its own. Each section has a time field that opens its own date
 * picker and a save label. The save label checks the section's input, builds a submit action from
 * the logged-in user's id and token plus the field values, and hands it to startThread with a new
 * Presistence. All four submissions write into the one shared module, and showOnPost reads it once
 * the call returns. The urine and stool yes/no answers come from checkbox pairs that keep string
 * fields up to date.
 */
package com.telvoro.activity.user.checkupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.UpLoadPhotoChoiceActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.submitLaboratorySheet.ResultMoudle;
import com.telvoro.presistence.submitLaboratorySheet.SubmitBloodBiochemicalAction;
import com.telvoro.presistence.submitLaboratorySheet.SubmitBloodRoutineAction;
import com.telvoro.presistence.submitLaboratorySheet.SubmitStoolsRoutineAction;
import com.telvoro.presistence.submitLaboratorySheet.SubmitUrineRoutineAction;
import com.telvoro.timeselector.YMDDatePickerSelecter;

/**
 * 检验结果类
 */
public class CheckUploadActivity extends BaseActivity {

  /**
   * Shared result holder passed to every startThread call; showOnPost reads isReturn and message
   * from it, so only the most recent submission's outcome is visible.
   */
  ResultMoudle module;
  /**
   * One date picker per section, so each time field keeps its own picker instance.
   */
  YMDDatePickerSelecter bloodRoutineSelecter;
  YMDDatePickerSelecter biochalSelecter;
  YMDDatePickerSelecter urineSelecter;
  YMDDatePickerSelecter shitSelecter;

  ImageView uploadPhoto;

  Button btn_result;

  /**
   * Blood routine inputs; when not empty, each must parse as an int within its own limit before
   * saving.
   */
  EditText et_bxb;
  EditText et_hxb;
  EditText et_xhdb;
  EditText et_xxb;
  EditText et_re_time;

  /**
   * Blood biochemistry inputs, checked in declaration order by startBiochalThread.
   */
  EditText et_alt;
  EditText et_ast;
  EditText et_bun;
  EditText et_cr;
  EditText et_ua;
  EditText et_glu;
  EditText et_chol;
  EditText et_tg;
  EditText et_hdl;
  EditText et_ldl;
  EditText et_ckmb;
  EditText et_ck;
  EditText et_k;
  EditText et_na;
  EditText et_cl;
  EditText et_ca;
  EditText et_hcy;
  EditText et_bio_time;

  /**
   * Time fields for the stool and urine sections; these are the only inputs those sections
   * require.
   */
  EditText et_shit_time;
  EditText et_u_time;

  TextView tv_repection_save;
  TextView tv_biochal_save;
  TextView tv_shit_save;
  TextView tv_u_save;
  TextView tv_intro;
  
  /**
   * Checkboxes in exclusive pairs: cb1/cb2, cb3/cb4, cb5/cb6, cb7/cb8 and cb9/cb10 for urine,
   * cb11/cb12 for stool. The first box of each pair writes "0" and the second writes "1".
   */
  CheckBox cb1;
  CheckBox cb2;
  CheckBox cb3;
  CheckBox cb4;
  CheckBox cb5;
  CheckBox cb6;
  CheckBox cb7;
  CheckBox cb8;
  CheckBox cb9;
  CheckBox cb10;
  CheckBox cb11;
  CheckBox cb12;

  /**
   * Created again on every save, so each request gets its own Presistence and action instance.
   */
  Presistence submitBloodRoutinePresistence;
  Presistence submitBloodBiochemicalPresistence;
  Presistence submitUrineRoutinePRPresistence;
  Presistence submitStoolsRoutinePresistence;
  SubmitBloodRoutineAction submitBloodRoutineAction;
  SubmitBloodBiochemicalAction submitBloodBiochemicalAction;
  SubmitUrineRoutineAction submitUrineRoutineAction;
  SubmitStoolsRoutineAction submitStoolsRoutineAction;
  
  /**
   * Pair answers sent with the stool and urine sheets; each stays "" until one of its boxes
   * changes after the listeners are attached, so a box that starts out checked does not set a
   * value.
   */
  String shift="";
  String et_u_glu="";
  String et_u_ket="";
  String et_u_pro="";
  String et_u_ery="";
  String et_u_leu="";
  int UrinePosition = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout must be set before init, because init looks up every view with findViewById.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.inspection_result);
    this.init();
    ImageView iv_msg = (ImageView) this.findViewById(R.id.imageview_message);

    // The message icon opens the message screen only when isNotUseIntentLogin returns true;
    // otherwise the tap does nothing here.
    iv_msg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isNotUseIntentLogin()) {
          Intent messageintent = new Intent(CheckUploadActivity.this, MessageActivity.class);
          CheckUploadActivity.this.startActivity(messageintent);
        }
      }
    });

  }

  /**
   * Wires the photo, result and intro views to this activity's onClick, then sets up each lab
   * section in turn.
   */
  private void init() {
    module = new ResultMoudle();
    uploadPhoto = (ImageView) findViewById(R.id.im_upload);
    tv_intro=(TextView)findViewById(R.id.textView2);

    uploadPhoto.setOnClickListener(this);
    btn_result = (Button) findViewById(R.id.look_result);
    btn_result.setOnClickListener(this);
    tv_intro.setOnClickListener(this);

    initRespection();
    initBiochemical();
    initUrine();
    initShit();
  }

  /**
   * Stool section: time field and save label go to onClick, and cb11/cb12 act as a pair that sets
   * shift.
   */
  private void initShit() {
    shitSelecter = new YMDDatePickerSelecter();

    cb11 = (CheckBox) this.findViewById(R.id.cb11);
    cb12 = (CheckBox) this.findViewById(R.id.cb12);

    et_shit_time = (EditText) this.findViewById(R.id.et_shit_time);

    tv_shit_save = (TextView) this.findViewById(R.id.tv_shit_save);

    et_shit_time.setOnClickListener(this);
    tv_shit_save.setOnClickListener(this);

    // Exclusive pair. Tapping checked cb11 unchecks it, so the else branch checks cb12; cb12's
    // listener then sets shift to "1" and calls cb11.setChecked(false), which fires nothing
    // because cb11 is already unchecked. Once either box changes, exactly one box of the pair
    // stays checked.
    cb11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this box records "0" and clears its partner; the partner's listener then checks
        // this box again, which is already checked, so the chain stops.
        if (isChecked) {
          shift = "0";
          cb12.setChecked(false);
        }
        else {
          cb12.setChecked(true);
        }
      }
    });

    cb12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          shift = "1";
          cb11.setChecked(false);
        }
        else {
          cb11.setChecked(true);
        }
      }
    });
  }

  /**
   * Urine section: five checkbox pairs set the glu, ket, pro, ery and leu strings, each with the
   * same exclusive logic as the stool pair.
   */
  private void initUrine() {
    urineSelecter = new YMDDatePickerSelecter();

    cb1 = (CheckBox) this.findViewById(R.id.cb1);
    cb2 = (CheckBox) this.findViewById(R.id.cb2);
    cb3 = (CheckBox) this.findViewById(R.id.cb3);
    cb4 = (CheckBox) this.findViewById(R.id.cb4);
    cb5 = (CheckBox) this.findViewById(R.id.cb5);
    cb6 = (CheckBox) this.findViewById(R.id.cb6);
    cb7 = (CheckBox) this.findViewById(R.id.cb7);
    cb8 = (CheckBox) this.findViewById(R.id.cb8);
    cb9 = (CheckBox) this.findViewById(R.id.cb9);
    cb10 = (CheckBox) this.findViewById(R.id.cb10);

    et_u_time = (EditText) this.findViewById(R.id.et_u_time);

    tv_u_save = (TextView) this.findViewById(R.id.tv_u_save);

    et_u_time.setOnClickListener(this);
    tv_u_save.setOnClickListener(this);

    // cb1/cb2 drive et_u_glu: "0" when cb1 is checked, "1" when cb2 is checked. Unchecking either
    // box checks the other.
    cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_glu = "0";
          cb2.setChecked(false);
        }
        else {
          cb2.setChecked(true);
        }
      }
    });

    cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_glu = "1";
          cb1.setChecked(false);
        }
        else {
          cb1.setChecked(true);
        }
      }
    });

    // cb3/cb4 drive et_u_ket in the same way.
    cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_ket = "0";
          cb4.setChecked(false);
        }
        else {
          cb4.setChecked(true);
        }
      }
    });

    cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_ket = "1";
          cb3.setChecked(false);
        }
        else {
          cb3.setChecked(true);
        }
      }
    });

    // cb5/cb6 drive et_u_pro in the same way.
    cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_pro = "0";
          cb6.setChecked(false);
        }
        else {
          cb6.setChecked(true);
        }
      }
    });

    cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_pro = "1";
          cb5.setChecked(false);
        }
        else {
          cb5.setChecked(true);
        }
      }
    });

    // cb7/cb8 drive et_u_ery in the same way.
    cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_ery = "0";
          cb8.setChecked(false);
        }
        else {
          cb8.setChecked(true);
        }
      }
    });

    cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_ery = "1";
          cb7.setChecked(false);
        }
        else {
          cb7.setChecked(true);
        }
      }
    });

    // cb9/cb10 drive et_u_leu in the same way.
    cb9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_leu = "0";
          cb10.setChecked(false);
        }
        else {
          cb10.setChecked(true);
        }
      }
    });

    cb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          et_u_leu = "1";
          cb9.setChecked(false);
        }
        else {
          cb9.setChecked(true);
        }
      }
    });
  }

  /**
   * Biochemistry section: finds the seventeen value fields and the time field, and routes the time
   * field and save label to onClick.
   */
  private void initBiochemical() {
    biochalSelecter = new YMDDatePickerSelecter();

    et_alt = (EditText) this.findViewById(R.id.et_alt);
    et_ast = (EditText) this.findViewById(R.id.et_ast);
    et_bun = (EditText) this.findViewById(R.id.et_bun);
    et_cr = (EditText) this.findViewById(R.id.et_cr);
    et_ua = (EditText) this.findViewById(R.id.et_ua);
    et_glu = (EditText) this.findViewById(R.id.et_glu);
    et_chol = (EditText) this.findViewById(R.id.et_chol);
    et_tg = (EditText) this.findViewById(R.id.et_tg);
    et_hdl = (EditText) this.findViewById(R.id.et_hdl);
    et_ldl = (EditText) this.findViewById(R.id.et_ldl);
    et_ckmb = (EditText) this.findViewById(R.id.et_ckmb);
    et_ck = (EditText) this.findViewById(R.id.et_ck);
    et_k = (EditText) this.findViewById(R.id.et_k);
    et_na = (EditText) this.findViewById(R.id.et_na);
    et_cl = (EditText) this.findViewById(R.id.et_cl);
    et_ca = (EditText) this.findViewById(R.id.et_ca);
    et_hcy = (EditText) this.findViewById(R.id.et_hcy);
    et_bio_time = (EditText) this.findViewById(R.id.et_biochal_time);

    tv_biochal_save = (TextView) this.findViewById(R.id.tv_biochal_save);

    et_bio_time.setOnClickListener(this);
    tv_biochal_save.setOnClickListener(this);
  }

  /**
   * Blood routine section: four value fields, a time field and a save label.
   */
  private void initRespection() {
    bloodRoutineSelecter = new YMDDatePickerSelecter();

    // The view ids here (et_xb_b, et_xb_h, et_respection_time) differ from the field names, so
    // keep both in step when editing the layout.
    et_bxb = (EditText) this.findViewById(R.id.et_xb_b);
    et_hxb = (EditText) this.findViewById(R.id.et_xb_h);
    et_xhdb = (EditText) this.findViewById(R.id.et_xhdb);
    et_xxb = (EditText) this.findViewById(R.id.et_xxb);
    et_re_time = (EditText) this.findViewById(R.id.et_respection_time);

    tv_repection_save = (TextView) this.findViewById(R.id.tv_repection_save);

    et_re_time.setOnClickListener(this);
    tv_repection_save.setOnClickListener(this);
  }

  /**
   * Sends the stool sheet: only the time must be filled in, and shift goes out as whatever the
   * cb11/cb12 pair last set, possibly "".
   */
  private void startShitThread() {
    if (et_shit_time.getText().toString().equals("")) {
      this.toast("时间不能为空");
    }
    else {
      // Reads the logged-in user's id and token; they are passed first to every submit action.
      LoginInfo info = getUserInfo();
      submitStoolsRoutineAction = new SubmitStoolsRoutineAction(info.getUserid(), info.getLogintoken(),
        shift, et_shit_time.getText().toString());
      submitStoolsRoutinePresistence = new Presistence(this);
      // Runs the request with module as the result holder; the outcome appears later in
      // showOnPost, not here.
      startThread(submitStoolsRoutineAction, module, submitStoolsRoutinePresistence);
    }
  }

  /**
   * Sends the urine sheet with the five pair strings in the order glu, ket, pro, ery, leu,
   * followed by the time; only the time is checked.
   */
  private void startUrineThread() {
    if (et_u_time.getText().toString().equals("")) {
      this.toast("时间不能为空");
    }
    else {
      LoginInfo info = getUserInfo();
      submitUrineRoutineAction = new SubmitUrineRoutineAction(info.getUserid(), info.getLogintoken(),
        et_u_glu, et_u_ket, et_u_pro, et_u_ery, et_u_leu, et_u_time.getText().toString());
      submitUrineRoutinePRPresistence = new Presistence(this);
      startThread(submitUrineRoutineAction, module, submitUrineRoutinePRPresistence);
    }
  }

  /**
   * Checks the blood routine sheet, then submits it. The first failed rule shows its toast and
   * stops; nothing is sent.
   */
  private void startRespectionThread() {
    // The time is required. Each value field may be left empty, but when filled it must parse to
    // an int from 1 up to its limit inclusive, because values <= 0 are rejected. For example,
    // white cells "2500" fails because 2000 < 2500, "0" fails the <= 0 test, and "" skips the
    // check and is sent as an empty string.
    if (et_re_time.getText().toString().equals("")) {
      this.toast("时间不能为空");
    }
    else if (!"".equals(et_bxb.getText().toString())
      && (((2000 < Integer.parseInt(et_bxb.getText().toString()))) || Integer
        .parseInt(et_bxb.getText().toString()) <= 0)) {
      this.toast("白细胞取值范围0~2000");
    }
    else if (!"".equals(et_hxb.getText().toString())
      && (((50 < Integer.parseInt(et_hxb.getText().toString()))) || Integer.parseInt(et_hxb.getText()
        .toString()) <= 0)) {
      this.toast("红细胞取值范围0~50");
    }
    else if (!"".equals(et_xhdb.getText().toString())
      && (((500 < Integer.parseInt(et_xhdb.getText().toString()))) || Integer.parseInt(et_xhdb.getText()
        .toString()) <= 0)) {
      this.toast("血红蛋白取值范围0~500");
    }
    else if (!"".equals(et_xxb.getText().toString())
      && (((1500 < Integer.parseInt(et_xxb.getText().toString()))) || Integer
        .parseInt(et_xxb.getText().toString()) <= 0)) {
      this.toast("血小板取值范围0~1500");
    }
    else {
      // Every check passed: values are sent as the raw text typed in, not as the parsed ints.
      LoginInfo info = getUserInfo();
      submitBloodRoutineAction = new SubmitBloodRoutineAction(info.getUserid(), info.getLogintoken(),
        et_bxb.getText().toString(), et_hxb.getText().toString(), et_xhdb.getText().toString(), et_xxb
          .getText().toString(), et_re_time.getText().toString());
      submitBloodRoutinePresistence = new Presistence(this);
      startThread(submitBloodRoutineAction, module, submitBloodRoutinePresistence);
    }
  }

  /**
   * Checks the biochemistry sheet with the same rules as blood routine: time required, and each
   * filled field must be 1..limit, in this order: ALT/AST 5000, BUN 50, Cr 5000, UA 3000, GLU 30,
   * CHOL/TG/HDL/LDL 50, CK-MB/CK 5000, K 20, Na/Cl 500, Ca 20, HCY 300. Only the first failure is
   * reported.
   */
  private void startBiochalThread() {
    if (et_bio_time.getText().toString().equals("")) {
      this.toast("时间不能为空");
    }
    else if (!"".equals(et_alt.getText().toString())
      && (((5000 < Integer.parseInt(et_alt.getText().toString()))) || Integer.parseInt(et_alt.getText()
        .toString()) <= 0)) {
      this.toast("谷丙转氨酶取值范围0~5000");
    }
    else if (!"".equals(et_ast.getText().toString())
      && (((5000 < Integer.parseInt(et_ast.getText().toString()))) || Integer.parseInt(et_ast.getText()
        .toString()) <= 0)) {
      this.toast("谷草转氨酶取值范围0~5000");
    }
    else if (!"".equals(et_bun.getText().toString())
      && (((50 < Integer.parseInt(et_bun.getText().toString()))) || Integer.parseInt(et_bun.getText()
        .toString()) <= 0)) {
      this.toast("尿素氮取值范围0~50");
    }
    else if (!"".equals(et_cr.getText().toString())
      && (((5000 < Integer.parseInt(et_cr.getText().toString()))) || Integer.parseInt(et_cr.getText()
        .toString()) <= 0)) {
      this.toast("肌酐取值范围0~5000");
    }
    else if (!"".equals(et_ua.getText().toString())
      && (((3000 < Integer.parseInt(et_ua.getText().toString()))) || Integer.parseInt(et_ua.getText()
        .toString()) <= 0)) {
      this.toast("尿酸取值范围0~3000");
    }
    else if (!"".equals(et_glu.getText().toString())
      && (((30 < Integer.parseInt(et_glu.getText().toString()))) || Integer.parseInt(et_glu.getText()
        .toString()) <= 0)) {
      this.toast("空腹血糖取值范围0~30");
    }
    else if (!"".equals(et_chol.getText().toString())
      && (((50 < Integer.parseInt(et_chol.getText().toString()))) || Integer.parseInt(et_chol.getText()
        .toString()) <= 0)) {
      this.toast("总胆固醇取值范围0~50");
    }
    else if (!"".equals(et_tg.getText().toString())
      && (((50 < Integer.parseInt(et_tg.getText().toString()))) || Integer.parseInt(et_tg.getText()
        .toString()) <= 0)) {
      this.toast("甘油三酯取值范围0~50");
    }
    else if (!"".equals(et_hdl.getText().toString())
      && (((50 < Integer.parseInt(et_hdl.getText().toString()))) || Integer
        .parseInt(et_hdl.getText().toString()) <= 0)) {
      this.toast("高密度蛋白取值范围0~50");
    }
    else if (!"".equals(et_ldl.getText().toString())
      && (((50 < Integer.parseInt(et_ldl.getText().toString()))) || Integer
        .parseInt(et_ldl.getText().toString()) <= 0)) {
      this.toast("低密度蛋白取值范围0~50");
    }
    else if (!"".equals(et_ckmb.getText().toString())
      && (((5000 < Integer.parseInt(et_ckmb.getText().toString()))) || Integer.parseInt(et_ckmb.getText()
        .toString()) <= 0)) {
      this.toast("肌酸激酶同工酶取值范围0~5000");
    }
    else if (!"".equals(et_ck.getText().toString())
      && (((5000 < Integer.parseInt(et_ck.getText().toString()))) || Integer.parseInt(et_ck.getText()
        .toString()) <= 0)) {
      this.toast("肌酸激酶取值范围0~5000");
    }
    else if (!"".equals(et_k.getText().toString())
      && (((20 < Integer.parseInt(et_k.getText().toString()))) || Integer.parseInt(et_k.getText()
        .toString()) <= 0)) {
      this.toast("钾取值范围0~20");
    }
    else if (!"".equals(et_na.getText().toString())
      && (((500 < Integer.parseInt(et_na.getText().toString()))) || Integer.parseInt(et_na.getText()
        .toString()) <= 0)) {
      this.toast("钠取值范围0~500");
    }
    else if (!"".equals(et_cl.getText().toString())
      && (((500 < Integer.parseInt(et_cl.getText().toString()))) || Integer.parseInt(et_cl.getText()
        .toString()) <= 0)) {
      this.toast("氯取值范围0~500");
    }
    else if (!"".equals(et_ca.getText().toString())
      && (((20 < Integer.parseInt(et_ca.getText().toString()))) || Integer.parseInt(et_ca.getText()
        .toString()) <= 0)) {
      this.toast("钙取值范围0~20");
    }
    else if (!"".equals(et_hcy.getText().toString())
      && (((300 < Integer.parseInt(et_hcy.getText().toString()))) || Integer.parseInt(et_hcy.getText()
        .toString()) <= 0)) {
      this.toast("同型半胱氨酸取值范围0~300");
    }
    else {
      // Argument order must match the SubmitBloodBiochemicalAction constructor; the Chinese
      // comment below lists it.
      LoginInfo info = getUserInfo();
      // 谷丙转氨酶，谷草转氨酶，尿素氮，肌酐，尿酸，空腹血糖，总胆固醇，甘油三酯，高密度蛋白，低密度蛋白，肌酸激酶同工酶，肌酸激酶，钾，钠，氯，钙，同型半胱氨酸，时间
      submitBloodBiochemicalAction = new SubmitBloodBiochemicalAction(info.getUserid(),
        info.getLogintoken(), et_alt.getText().toString(), et_ast.getText().toString(), et_bun.getText()
          .toString(), et_cr.getText().toString(), et_ua.getText().toString(), et_glu.getText().toString(),
        et_chol.getText().toString(), et_tg.getText().toString(), et_hdl.getText().toString(), et_ldl
          .getText().toString(), et_ckmb.getText().toString(), et_ck.getText().toString(), et_k.getText()
          .toString(), et_na.getText().toString(), et_cl.getText().toString(), et_ca.getText().toString(),
        et_hcy.getText().toString(), et_bio_time.getText().toString());
      // A new Presistence for this request, with the same shared module as the other sections.
      submitBloodBiochemicalPresistence = new Presistence(this);
      startThread(submitBloodBiochemicalAction, module, submitBloodBiochemicalPresistence);
    }
  }

  /**
   * Single click handler for every view registered in init and the section setups, dispatched by
   * view id.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Intro text opens the upload intro screen.
      case R.id.textView2:
		  Intent introIntent=new Intent(this, UploadIntroActivity.class);
		  startActivity(introIntent);
		  break;   	
	  // Time fields open their section's date picker instead of accepting typed text through this
	  // handler.
	  case R.id.et_biochal_time:
        biochalSelecter.showDateTimePicker(this, et_bio_time);
        break;
      // Save labels run validation and, if it passes, the network submit.
      case R.id.tv_biochal_save:
        startBiochalThread();
        break;
      case R.id.et_respection_time:
        bloodRoutineSelecter.showDateTimePicker(this, et_re_time);
        break;
      case R.id.tv_repection_save:
        startRespectionThread();
        break;
      // Photo icon and result button just open other screens; nothing from this form goes with
      // them.
      case R.id.im_upload:
        Intent intent = new Intent(this, UpLoadPhotoChoiceActivity.class);
        this.startActivity(intent);
        break;
      case R.id.look_result:
        Intent resultIntent = new Intent(this, UpLoadResultActivity.class);
        this.startActivity(resultIntent);
        break;
      case R.id.et_shit_time:
        shitSelecter.showDateTimePicker(this, et_shit_time);
        break;
      case R.id.tv_shit_save:
        startShitThread();
        break;
      case R.id.et_u_time:
        urineSelecter.showDateTimePicker(this, et_u_time);
        break;
      case R.id.tv_u_save:
        startUrineThread();
        break;
      default:
        break;
    }
  }

  /**
   * Back closes this screen; any unsaved field values are lost.
   */
  @Override
  public void onBackClick(View v) {
    this.finish();
  }

  /**
   * Called after a request started by startThread finishes; success and failure are told apart
   * only by module.isReturn.
   */
  @Override
  public void showOnPost() {
    // The base class's post-request handling runs first.
    super.showOnPost();
    if (module.isReturn) {
      // Resets the flag so a later failed call on the same module is not mistaken for success.
      module.isReturn = false;
      this.toast(this.module.message);
    }
    else {
      // Failure path: the shared module goes to the base class's error handling.
      this.handleErrorMessage(module);
    }
  }

}
