/*
 * Sends one blood biochemistry sheet: the constructor stores the credentials, seventeen test
 * values and the measure time as strings, and constructRequest puts them into a map, encodes it to
 * JSON and points the inherited url at the biochemical submit path.
 */
package com.telvoro.presistence.submitLaboratorySheet;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitBloodBiochemicalAction extends AbsAction {
	String UserID,LoginToken
	,ALT,AST,BUN,Cr,UA,GLU,CHOL,TG,HDL,LDL
	,CKMB,CK,K,Na,Cl,Ca,HCY
	,MeasureTime;
	public SubmitBloodBiochemicalAction(String UserID,String LoginToken
	    ,String ALT,String AST,String BUN,String Cr,String UA,String GLU,String CHOL,String TG,String HDL,String LDL
		,String CKMB,String CK,String K,String Na,String Cl,String Ca,String HCY
		,String MeasureTime
			) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;

		this.ALT=ALT;
		this.AST=AST;
		this.BUN=BUN;
		this.Cr=Cr;
		this.UA=UA;
		this.GLU=GLU;
		this.CHOL=CHOL;
		this.TG=TG;
		this.HDL=HDL;
		this.LDL=LDL;

		this.CKMB=CKMB;
		this.CK=CK;
		this.K=K;
		this.Na=Na;
		this.Cl=Cl;
		this.Ca=Ca;
		this.HCY=HCY;

		this.MeasureTime=MeasureTime;

	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		// DeviceID is the fixed string "2" rather than a constructor argument; every other key
		// matches its field name exactly, and values go into the map unchecked.
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);

		map.put("ALT", ALT);
		map.put("AST", AST);
		map.put("BUN", BUN);
		map.put("Cr", Cr);
		map.put("UA", UA);
		map.put("GLU", GLU);
		map.put("CHOL", CHOL);
		map.put("TG", TG);
		map.put("HDL", HDL);
		map.put("LDL", LDL);

		map.put("CKMB", CKMB);
		map.put("CK", CK);
		map.put("K", K);
		map.put("Na", Na);
		map.put("Cl", Cl);
		map.put("Ca", Ca);
		map.put("HCY", HCY);

		map.put("MeasureTime", MeasureTime);
		requestData=constructJson(map);
		url=url+"/laboratorySheet/submitBloodBiochemical";
	}

}
