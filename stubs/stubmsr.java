/*
 * Stand-in for a magnetic stripe reader: no hardware stands behind it.
 * A line on standard input that starts with a start sentinel (% or ;) is a card swipe.
 */

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MSR stand-in. The swipe is cut after each ? end sentinel: the piece starting with % is track 1,
 * the first starting with ; track 2, a second one track 3, any other track 4 (JIS-II).
 * ParseDecodeData decodes tracks 1 and 2 as ISO 7813.
 */

public class stubmsr extends stubinput {

    static final Pattern TRACK1 = Pattern.compile(
            "%B([^^]*)\\^([^/^]*)/?([^ .^]*) ?([^.^]*)\\.?([^^]*)\\^(\\d{4})(\\d{3})([^?]*)\\?");
    static final String[] TRACK1_FIELDS = { "AccountNumber", "Surname", "FirstName", "MiddleInitial", "Title",
            "ExpirationDate", "ServiceCode", "Track1DiscretionaryData" };
    static final Pattern TRACK2 = Pattern.compile(";([^=]*)=(\\d{4})(\\d{3})([^?]*)\\?");
    static final String[] TRACK2_FIELDS = { "AccountNumber", "ExpirationDate", "ServiceCode",
            "Track2DiscretionaryData" };

    boolean takes(String line) {
        return card(line);
    }

    int read(String line) {
        String[] tracks = new String[4];
        for (String piece : line.split("(?<=\\?)")) {
            tracks[piece.startsWith("%") ? 0 : !piece.startsWith(";") ? 3 : tracks[1] == null ? 1 : 2] = piece;
        }
        int toRead = (Integer) props.getOrDefault("TracksToRead", 0);
        int status = 0;
        for (int i = 0; i < 4; i++) {
            String track = (toRead & 1 << i) == 0 || tracks[i] == null ? "" : tracks[i];
            tracks[i] = track;
            String data = is("TransmitSentinels") ? track
                    : track.length() < 2 ? "" : track.substring(1, track.length() - 1);
            props.put("Track" + (i + 1) + "Data", data.getBytes());
            status |= data.length() << 8 * i;
        }
        for (String field : TRACK1_FIELDS) {
            props.remove(field);
        }
        props.remove("Track2DiscretionaryData");
        if (is("ParseDecodeData")) {
            parse(TRACK2.matcher(tracks[1]), TRACK2_FIELDS);
            parse(TRACK1.matcher(tracks[0]), TRACK1_FIELDS);
        }
        return status;
    }

    void parse(Matcher track, String[] fields) {
        for (int g = 1; g <= fields.length && track.matches(); g++) {
            props.put(fields[g - 1], fields[g - 1].endsWith("Data") ? track.group(g).getBytes() : track.group(g));
        }
    }

}
