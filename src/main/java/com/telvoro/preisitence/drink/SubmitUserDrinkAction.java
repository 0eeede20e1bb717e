/*
 * Builds the request that submits one day's drinking record. The constructor takes the amounts for
 * four kinds of drink, the day, two 0/1 flags and the user's gender. constructRequest copies all
 * ten values, plus a fixed DeviceID, into a JSON body and then appends the submit path to url. The
 * matching reply fields are parsed by SubmitUserDrinkModule in this package.
 */
package com.telvoro.preisitence.drink;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 提交用户饮酒数据
 * 
 */
public class SubmitUserDrinkAction extends AbsAction {

	String UserID;
	String LoginToken;
	String StrongLiquor;
	String MildLiquor;
	String Wine;
	String Beer;
	/**
	 * 当天  yyyyMMdd
	 */
	String DataTime;
	/**
	 * 是否是长期饮酒（value:0或1）(String)
	 */
	String IsLongTermDrink;
	/**
	 * 是否是日常体检（value:0或1）(String)
	 */
	String IsUncomfortable;
	/**
	 * 用户性别 （value:0或1）(String)
	 */
	String UserGender;
	
	/**
	 * @param UserID
	 *            登陆的用户ID
	 * @param LoginToken
	 * @param StrongLiquor
	 *            高度白酒
	 * @param MildLiquor
	 *            低度白酒
	 * @param Wine
	 *            葡萄酒
	 * @param Beer
	 *            啤酒
	 * @param DataTime
	 *            当天  yyyyMMdd
	 * @param IsLongTermDrink
	 *            是否是长期饮酒（value:0或1）(String)
	 * @param IsUncomfortable
	 *            是否是日常体检（value:0或1）(String)
	 * @param UserGender
	 *            用户性别 （value:0或1）(String)
	 */
	public SubmitUserDrinkAction(String UserID, String LoginToken,
			String StrongLiquor, String MildLiquor, String Wine, String Beer,
			String DataTime, String IsLongTermDrink,
			String IsUncomfortable, String UserGender) {

		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.StrongLiquor = StrongLiquor;
		this.MildLiquor = MildLiquor;
		this.Wine = Wine;
		this.Beer = Beer;
		this.DataTime = DataTime;
		this.IsLongTermDrink = IsLongTermDrink;
		this.IsUncomfortable = IsUncomfortable;
		this.UserGender = UserGender;
	}

	@Override
	public void constructRequest() {
		// Each key is sent exactly as written and each value as given; a null constructor argument
		// goes into the map as a null value.
		HashMap<String, String> requestParams = new HashMap<String, String>();

		requestParams.put("DeviceID", "2");
		requestParams.put("UserID", UserID);
		requestParams.put("LoginToken", LoginToken);
		requestParams.put("StrongLiquor", StrongLiquor);
		requestParams.put("MildLiquor", MildLiquor);
		requestParams.put("Wine", Wine);
		requestParams.put("Beer", Beer);
		requestParams.put("DataTime", DataTime);
		requestParams.put("IsLongTermDrink", IsLongTermDrink);
		requestParams.put("IsUncomfortable", IsUncomfortable);
		requestParams.put("UserGender", UserGender);
		
		requestData = this.constructJson(requestParams);
		// Run constructRequest once per instance, since url is extended rather than replaced.
		url += "/drink/submitUserDrink";

	}

}
