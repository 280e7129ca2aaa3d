// Stand-in for the program's API server: the provinces and cities it knows, and the banks and branches a store can be paid into.
package server;

import java.util.ArrayList;
import java.util.List;

public class Regions {

    /** province id, name, then its cities as id:name */
    private static final String[][] REGIONS = {
            {"11", "北京市", "1101:北京市"},
            {"31", "上海市", "3101:上海市"},
            {"44", "广东省", "4401:广州市", "4403:深圳市", "4406:佛山市"},
            {"33", "浙江省", "3301:杭州市", "3302:宁波市"},
            {"51", "四川省", "5101:成都市"},
    };

    private static final String[] BANKS = {"中国工商银行", "中国建设银行", "招商银行"};

    Regions(ApiServer server) {
        server.open("/v1/geo/province", r -> {
            List<Row> list = new ArrayList<>();
            for (String[] province : REGIONS) {
                list.add(new Row().set("province_id", Integer.parseInt(province[0])).set("name", province[1]));
            }
            return ApiServer.list(list);
        });
        server.open("/v1/geo/city", r -> {
            List<Row> list = new ArrayList<>();
            for (Row city : cities(r.num("province_id"))) {
                list.add(city.set("province_id", r.num("province_id")));
            }
            return ApiServer.list(list);
        });
        server.open("/v1/bank/provinceCityAllList", r -> {
            List<Row> list = new ArrayList<>();
            for (String[] province : REGIONS) {
                list.add(new Row().set("province_id", Integer.parseInt(province[0])).set("name", province[1])
                        .set("cities", cities(Integer.parseInt(province[0]))));
            }
            return ApiServer.list(list);
        });
        server.open("/v1/bank/bankList", r -> {
            List<Row> list = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++) {
                list.add(new Row().set("bank_id", i + 1).set("bank_name", BANKS[i]));
            }
            return ApiServer.list(list);
        });
        server.open("/v1/bank/branchList", r -> {
            int bank = r.num("bank_id");
            String city = cityName(r.num("city_id"));
            if (bank < 1 || bank > BANKS.length || city == null) {
                throw ApiServer.fail("没有找到支行");
            }
            List<Row> list = new ArrayList<>();
            for (String branch : new String[]{"营业部", "城东支行", "城西支行"}) {
                list.add(new Row().set("branch_key", bank + "-" + r.num("city_id") + "-" + list.size())
                        .set("branch_name", BANKS[bank - 1] + city + branch));
            }
            return ApiServer.list(list);
        });
        server.open("/v1/bank/bankInfo", r -> {
            String card = r.need("card_sn").replace(" ", "");
            if (!card.matches("\\d{16,19}") || !luhn(card)) {
                throw ApiServer.fail("银行卡号不正确");
            }
            return new Row().set("card_sn", card).set("card_type", "借记卡");
        });
    }

    private static List<Row> cities(int provinceId) {
        List<Row> list = new ArrayList<>();
        for (String[] province : REGIONS) {
            if (Integer.parseInt(province[0]) == provinceId) {
                for (int i = 2; i < province.length; i++) {
                    String[] city = province[i].split(":");
                    list.add(new Row().set("city_id", Integer.parseInt(city[0])).set("name", city[1]));
                }
            }
        }
        return list;
    }

    static String provinceName(int id) {
        for (String[] province : REGIONS) {
            if (Integer.parseInt(province[0]) == id) {
                return province[1];
            }
        }
        return null;
    }

    static String cityName(int id) {
        for (String[] province : REGIONS) {
            for (int i = 2; i < province.length; i++) {
                String[] city = province[i].split(":");
                if (Integer.parseInt(city[0]) == id) {
                    return city[1];
                }
            }
        }
        return null;
    }

    /** The check digit rule of bank card numbers. */
    static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
