/*
 * Formats values as human-readable text: byte counts with binary units, millisecond durations with
 * Chinese units, and doubles trimmed to a number of decimal places.
 */
package qunar.agile;

import java.text.NumberFormat;

public class Formats {

	private static final String[] byteUnits = {"B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
    /** 
     * 返回文件大小（B） 
     * @param valor 字节大小 
     * @return  
     */  
    public static String byteFormat(long valor) {  
    	String p = "";
    	// The sign is kept in p and the absolute value is formatted.
    	if(valor < 0) {
    		valor = Math.abs(valor);
    		p = "-";
    	}
    	if(valor == 0) return "0 " + byteUnits[0];
        // The loop finds potencia with 1024^potencia <= valor < 1024^(potencia+1). For 1536, the
        // loop stops at 1, giving 1536/1024 = "1.5 KB". For 500 the loop does not run, and
        // potencia drops back to 0, giving "500 B".
        int potencia = 0;  
        int proxima = potencia + 1;
        boolean unitReached = Math.pow(2, potencia * 10) <= valor;
        boolean belowNextUnit = valor < Math.pow(2, proxima * 10);
        potencia++;
        while (!unitReached || !belowNextUnit) {  
        	proxima = potencia + 1;
            unitReached = Math.pow(2, potencia * 10) <= valor;  
            belowNextUnit = valor < Math.pow(2, proxima * 10);  
            potencia++;  
        }  
        potencia--;
        return p + NumberFormat.getInstance().format(valor / Math.pow(2, potencia * 10)) + " " + byteUnits[potencia];  
    }
    
    public static String parseTimeFormat(long value) {
    	if(value < Dates.SECOND) return value + " 毫秒";
    	if(value < Dates.MINUTE) return value/1000.0f + " 秒";
    	// The int cast is applied before the division, which works because value is below one hour
    	// here. For example, 90000 ms gives v = 90, which prints as "1分30秒".
    	if(value < Dates.HOUR) {
    		int v = (int) value / Dates.SECOND;
    		return (v/60) + "分" + (v%60) + "秒";
    	}
    	if(value < Dates.DAY) {
    		int v = (int) value / Dates.MINUTE;
    		return (v/60) + "小时" + (v%60) + "分";
    	}
    	if(value < Dates.DAY * 30L) {
    		int v = (int) (value / Dates.HOUR);
    		return (v/24) + "天" + (v%24) + "小时";
    	}
    	int v = (int) (value / Dates.DAY);
    	return v + "天";
    }
    
    /**
     * Rounds num to digit decimal places and then strips trailing zeros. For 2.5 with digit 2, 250
     * becomes 25 with dec 10, giving "2.5". For 3.0, 300 reduces to 3 with dec 1, giving "3".
     */
    public static String fixedNumber(double num, int digit){
    	int dec = (int)Math.pow(10, digit);
    	double l = Math.round(num * dec);
    	while(dec > 1 && l % 10 == 0){
    		dec /= 10;
    		l /= 10;
    	}
    	if(dec == 1) return Long.toString((long)l);
    	return Double.toString(l / dec);
    }
    
    public static void main(String[] args) {
    	System.out.println(parseTimeFormat(Dates.DAY * 29L));
	}
}
