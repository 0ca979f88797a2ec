/*
 * Divides BigDecimals to two places, and turns a count out of a total into a whole-number
 * percentage string capped at 100.
 */
package net.lanterio.edu.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {

	public static BigDecimal divide(BigDecimal num1,BigDecimal num2){
		// ROUND_DOWN truncates, so 10 divided by 3 gives 3.33 and 2 divided by 3 gives 0.66.
		return num1.divide(num2, 2, BigDecimal.ROUND_DOWN);
	}

    /**
     * 得到百分比
     */
    public static String getPercentage(int x,int total){
        String  percentage;
        DecimalFormat df=new DecimalFormat();

        df.setMaximumFractionDigits(0);//小数位数最大0位
        df.setMinimumFractionDigits(0);//小数位数最小0位
        double x_double=x*100.0;
        double tempresult=x_double/total;
        // With no fraction digits, 1 out of 3 gives 33.33…, formatted as "33". Text that isn't
        // plain digits, such as a negative result, becomes "0".
        percentage = df.format(tempresult);
        if(isNumeric(percentage)){
            double dbv=Double.valueOf(percentage);
            if(dbv>100){
                percentage="100";
            }
        }else{
            percentage="0";
        }
        return percentage;
    }

    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if(matcher.matches()){
            return true;
        }else{
            return false;
        }
    }
}
