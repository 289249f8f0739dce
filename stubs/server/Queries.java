// Stand-in for the fund's server (see FundServer): the query endpoints: balances, details, consultation board, loan calculations.
package server;

import static server.FundServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Queries {
	/** The fund account's records of a type: 10 deposits, 20 withdrawals, 30 loan repayments. */
	static JsonArray records(JsonObject fund, String type) {
		return data.getAsJsonObject("ledgers").getAsJsonObject(str(fund, "cardno")).getAsJsonArray(type);
	}

	static double sum(JsonObject fund, String type) {
		double s = 0;
		for (JsonElement e : records(fund, type)) {
			s += e.getAsJsonObject().get("amount").getAsDouble();
		}
		return s;
	}

	static String yuan(double d) {
		return String.format("%.2f元", d);
	}

	static JsonObject block(JsonObject... rows) {
		JsonObject o = new JsonObject();
		o.add("zhmxcxsub", rows(rows));
		return o;
	}

	static double rule(String key) {
		return data.getAsJsonObject("loanRules").get(key).getAsDouble();
	}

	/** A positive amount parameter. */
	static double positive(Map<String, String> q, String key) throws Refused {
		double d = number(q, key);
		if (d <= 0) {
			throw new Refused("100002", "参数格式错误：" + key);
		}
		return d;
	}

	/** The loan's months, from its whole years dknx (1 to maxYears). */
	static int months(Map<String, String> q) throws Refused {
		double years = number(q, "dknx");
		if (years != Math.floor(years) || years < 1 || years > rule("maxYears")) {
			throw new Refused("100002", "贷款年限须为1至" + (int) rule("maxYears") + "年的整数");
		}
		return (int) years * 12;
	}

	/** The monthly rate for a loan of n months. */
	static double rate(int n) {
		return rule(n <= rule("shortYears") * 12 ? "shortRate" : "longRate") / 1200;
	}

	/** The signed-in user's records of a type, each a block of rows. */
	static JsonArray details(Map<String, String> q, String type) throws Refused {
		JsonArray result = new JsonArray();
		for (JsonElement e : records(Accounts.fund(q), type)) {
			JsonObject r = e.getAsJsonObject();
			result.add(block(row("日期", str(r, "date")), row("业务类型", str(r, "type")),
					row("发生额", yuan(r.get("amount").getAsDouble()))));
		}
		if (result.size() == 0) {
			throw new Refused("200002", "暂无明细记录");
		}
		return result;
	}

	static boolean answer(String api, Map<String, String> q, JsonObject answer) throws Refused {
		JsonArray result = new JsonArray();
		JsonObject f;
		switch (api) {
		case "appapi00101.json":
			f = Accounts.fund(q);
			result = rows(row("公积金账号", str(f, "cardno")), row("姓名", str(f, "accname")),
					row("账户余额", yuan(sum(f, "10") - sum(f, "20"))), row("缴存总额", yuan(sum(f, "10"))));
			break;
		case "appapi00401.json":
			f = Accounts.fund(q);
			result = rows(row("累计提取", yuan(sum(f, "20"))),
					row("提取次数", String.valueOf(records(f, "20").size())),
					row("可提取余额", yuan(sum(f, "10") - sum(f, "20"))));
			break;
		case "appapi00601.json": {
			f = Accounts.fund(q);
			JsonElement loan = data.getAsJsonObject("loans").get(str(f, "cardno"));
			if (loan == null) {
				throw new Refused("200003", "暂无贷款");
			}
			result = rows(row("贷款金额", yuan(loan.getAsDouble())), row("已还本金", yuan(sum(f, "30"))),
					row("贷款余额", yuan(loan.getAsDouble() - sum(f, "30"))));
			break;
		}
		case "appapi00201.json":
			result = details(q, "10");
			break;
		case "appapi00501.json":
			result = details(q, "20");
			break;
		case "appapi00701.json":
			result = details(q, "30");
			break;
		case "appapi60001.json":
		case "appapi60002.json": {
			result = data.getAsJsonObject("boards").getAsJsonArray(need(q, "bussinesstype"));
			if (result == null) {
				throw new Refused("100002", "参数格式错误：bussinesstype");
			}
			if (api.equals("appapi60001.json")) {
				JsonObject m = new JsonObject();
				m.addProperty("msgFrom", "REQ");
				m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				m.addProperty("msg", need(q, "msg"));
				result.add(m);
			}
			break;
		}
		case "appapi00901.json": {
			double p = positive(q, "dkje") * 10000;
			int n = months(q);
			String method = need(q, "hkfs");
			if (!method.matches("[12]")) {
				throw new Refused("100002", "参数格式错误：hkfs");
			}
			double r = rate(n), left = p, total = 0;
			double pay = p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
			JsonArray first = new JsonArray();
			for (int i = 1; i <= n; i++) {
				double interest = left * r, principal = "1".equals(method) ? pay - interest : p / n;
				left -= principal;
				total += principal + interest;
				if (i <= 3) {
					first.add(block(row("期数", "第" + i + "期"), row("月还款额", yuan(principal + interest)),
							row("本金", yuan(principal)), row("利息", yuan(interest)), row("剩余本金", yuan(left))));
				}
			}
			result.add(block(row("贷款金额", yuan(p)),
					row("还款方式", ("1".equals(method) ? "等额本息，" : "等额本金，") + n + "期"),
					row("年利率", String.format("%.2f%%", r * 1200)), row("还款总额", yuan(total)),
					row("支付利息", yuan(total - p))));
			result.addAll(first);
			break;
		}
		case "appapi00910.json": {
			double byBalance = positive(q, "zhye") * rule("multiple");
			double income = positive(q, "ysr");
			int n = months(q);
			double r = rate(n);
			double byIncome = income * rule("ratio") * (Math.pow(1 + r, n) - 1) / (r * Math.pow(1 + r, n));
			result.add(block(row("按账户余额", yuan(byBalance)), row("按还款能力", yuan(byIncome)),
					row("最高额度", yuan(rule("max"))),
					row("可贷额度", yuan(Math.min(Math.min(byBalance, byIncome), rule("max"))))));
			break;
		}
		default:
			return false;
		}
		answer.add("result", result);
		return true;
	}
}
