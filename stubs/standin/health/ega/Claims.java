// Part of the EGA backends stand-in (see EgaBackends): the insurer's billing records of a kind (claim-
// backend: claims/ambulant, claims/dental, claims/hospital, claims/medications), which the insurer
// delivers into the user's record: plain resources (the app reads and deletes them), listed whole or
// by quarter (?quarterYear=Q<n><year>: those whose date falls in it), and search?encounterId or
// ?medicationDispenseId: the one (the hospital claims: those) that refer to that record.
package standin.health.ega;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Claims extends Resources {

    private final boolean searchesOne;

    /** searchesOne: a search answers the one claim of the record (the ambulant, dental and medication claims), not a list. */
    public Claims(UserStore store, String collection, boolean searchesOne) {
        super(store, collection);
        this.searchesOne = searchesOne;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET", "search")) {
            String parameter = call.query("encounterId") != null ? "encounterId" : "medicationDispenseId";
            return searchesOne ? foundOne(call, store, collection, parameter) : found(call, store, collection, parameter);
        }
        return super.answer(call);
    }

    @Override
    protected List<JsonObject> list(EgaCall call) {
        String quarter = call.query("quarterYear");
        List<JsonObject> claims = super.list(call);
        if (quarter == null || !quarter.matches("Q[1-4]\\d{4}")) {
            return claims;
        }
        int number = quarter.charAt(1) - '0';
        int year = Integer.parseInt(quarter.substring(2));
        return claims.stream().filter(claim -> {
            String date = UserStore.string(UserStore.object(claim, "metaInformation"), "sortDate");
            LocalDate day = date == null ? null : Recommendations.date(date);
            return day != null && day.getYear() == year && (day.getMonthValue() - 1) / 3 + 1 == number;
        }).collect(Collectors.toList());
    }
}
