// Stand-in for the fund's server (see FundServer): the query endpoints: balances, details, consultation board, loan calculations.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

class Queries {
	static boolean answer(String api, Map<String, String> q, JsonObject answer) throws FundServer.Refused {
		return false;
	}
}
