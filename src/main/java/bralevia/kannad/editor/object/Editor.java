/*
 * Holds one saved editor entry, made up of its row id, its text and its timestamp string, along
 * with the table and column names that DatabaseHelper uses to build its SQL. Instances start with
 * id 0 and empty strings until the database layer fills them through the setters.
 * getRelativeDateTime turns the stored timestamp into text measured against the current time.
 */
package bralevia.kannad.editor.object;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Editor {

    public static final String TABLE_NAME = "tbl_saved_data";

    public static final String ID = "edt_id";
    public static final String DATA = "edt_data";
    public static final String DATE_TIME = "edt_date_time";

    private int edt_id = 0;
    private String edt_data = "";
    private String edt_date_time = "";

    public Editor() {
    }

    public Editor(int id, String data, String dateTime) {
        this.edt_id = id;
        this.edt_data = data;
        this.edt_date_time = dateTime;
    }

    public Editor(String data, String dateTime) {
        this.edt_data = data;
        this.edt_date_time = dateTime;
    }

    public int getId() {
        return edt_id;
    }

    public void setId(int id) {
        this.edt_id = id;
    }

    public String getData() {
        return edt_data;
    }

    public void setData(String data) {
        this.edt_data = data;
    }

    public String getDateTime() {
        return edt_date_time;
    }

    public void setDateTime(String dateTime) {
        this.edt_date_time = dateTime;
    }

    /*
     * get time diff from current date time
     * */
    public String getRelativeDateTime(Context context) {
        String time = edt_date_time;

        try {
            String TIMEZONE_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
            // The pattern matches what DatabaseHelper.getDateTime writes, and Locale.US fixes how
            // the digits are parsed whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat(TIMEZONE_DATE_TIME_FORMAT, Locale.US);
            Date date = sdf.parse(edt_date_time);
            // The context lets DateUtils build a localized phrase measuring the parsed time
            // against the current time.
            CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(context, date.getTime(), true);
            time = relativeTime.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
