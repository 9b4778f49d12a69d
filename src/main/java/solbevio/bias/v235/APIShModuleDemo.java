/*
 * Reads weight, bodyR, height, age and sex from the page's call and echoes them into a JSON
 * result, with weight scaled from tenths to units. It adds a BMI rounded to one decimal, then
 * passes the raw inputs to CSBiasAPI. On result 0 it adds the returned body-composition figures.
 * The JSON goes back through the module context as success or error.
 */
package solbevio.bias.v235;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.math.BigDecimal;

import org.json.JSONObject;

public class APIShModuleDemo extends UZModule {

	private static final String TAG = "APIShModuleDemo";

	public APIShModuleDemo(UZWebView webView) {
		super(webView);
	}

	/**
	 * 根据体重、身高、年龄分析身体数据
	 * 
	 * @param moduleContext
	 */
	public void jsmethod_caculateBodyData(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		try {
			int weight = moduleContext.optInt("weight");
			int bodyR = moduleContext.optInt("bodyR");
			int height = moduleContext.optInt("height");
			int age = moduleContext.optInt("age");
			int sex = moduleContext.optInt("sex");
			ret.put("age", age);
			ret.put("gender", sex);
			ret.put("height", height);
			ret.put("weight", weight / 10.0);

			// Example: weight 700 and height 175 give 70 / 175 / 175 * 10000 = 22.857, rounded
			// half-up to 22.9. A height of 0 yields Infinity, which makes BigDecimal throw and
			// sends the error path.
			BigDecimal bignumber = new BigDecimal(weight / 10.0f / height / height  * 10000);
			BigDecimal result = bignumber.setScale(1, BigDecimal.ROUND_HALF_UP);
			ret.put("bodyMassIndex", result);
			CSBiasAPI.CSBiasV235Resp csResp = CSBiasAPI.cs_bias_v235(0, sex, age, height, weight, bodyR, 2018);
			// On any nonzero result the page still gets success, with only the echoed fields and
			// local BMI.
			if (csResp.result == 0) {
				ret.put("grade", csResp.data.SBC);
				ret.put("basalMetabolism", csResp.data.BMR);
				ret.put("protein", csResp.data.PP);
				ret.put("skeletalMuscleVolume", csResp.data.SMM);
				ret.put("boneSaltContent", csResp.data.BMC);
				ret.put("visceralFatGrade", csResp.data.VFR);
				ret.put("bodyWaterRate", csResp.data.BWP);
				// Replaces the locally computed BMI put earlier.
				ret.put("bodyMassIndex", csResp.data.BMI);
				ret.put("muscleMass", csResp.data.SLM);
				ret.put("metabolicAge", csResp.data.MA);
				ret.put("bodyFatPercentage", csResp.data.BFP);
			}

		} catch (Exception e) {
			// The page gets an error that holds the fields put before the failure.
			moduleContext.error(ret, true);
			return;
		}

		moduleContext.success(ret, true);
	}
}
