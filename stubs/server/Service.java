// Stand-in for the fund's server (see FundServer): the 微客服 endpoints: bookings (3030x), messages (3020x).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

class Service {
	static boolean answer(String api, Map<String, String> q, String host, JsonObject answer) throws FundServer.Refused {
		return false;
	}
}
