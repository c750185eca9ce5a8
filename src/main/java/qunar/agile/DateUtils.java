/*
 * Parses "yyyy-MM-dd" text into a Timestamp using one shared SimpleDateFormat, locking on it
 * because that class holds mutable parse state.
 */
package qunar.agile;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DateUtils {
	private DateUtils() {
	}

	private static final Logger log = LoggerFactory
			.getLogger(DateUtils.class);
	
    private static final SimpleDateFormat shortFormat = new SimpleDateFormat(
    		"yyyy-MM-dd");

    public static Timestamp getTimestampFromShortString(String shortStr) {
    	if (shortStr == null)
    		return null;
        Date date = null;
        synchronized (shortFormat) {
            try {
                date = shortFormat.parse(shortStr);
            }
            catch (ParseException e) {
            	// Unparseable input is only logged, so the caller gets null here, the same as for
            	// null input.
            	log.warn("parse timestamp error, input: " + shortStr, e);
            }
        }
        return date == null ? null : new Timestamp(date.getTime());
    }

}
