/*
 * Holds a name and a list of nested CityBean items, each of which holds a name and a list of area
 * Strings; every accessor reads or writes the public field directly, with no copying, checks or
 * defaults. The outer list field keeps the JSON key's name city, while its accessors are named
 * getCityList and setCityList, so code working with the JSON keys and code calling the accessors
 * see different names for the same data. getPickerViewText supplies the outer name as the label
 * text that IPickerViewData requires.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

import unnamed.IPickerViewData;

/**
 * A province entry: its name plus its cities, each city holding its area names as Strings. It can
 * only be used where an IPickerViewData is expected because it implements IPickerViewData.
 */
public class JsonBeanEntity implements IPickerViewData {


    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县","延庆县"]},{"name":"河北省","area":["石家庄","张家口","承德","秦皇岛","唐山","廊坊","保定","衡水","邢台","邯郸","沧州"]},{"name":"天津市","area":["和平区","河东区","河西区","南开区","河北区","红桥区","塘沽区","汉沽区","大港区","东丽区","西青区","津南区","北辰区","武清区","宝坻区","宁河县","静海县","蓟州县"]},{"name":"山西省","area":["太原","朔州","大同","阳泉","长治","晋城","忻州","晋中","临汾","运城","吕梁"]},{"name":"内蒙古自治区","area":["呼和浩特","包头","乌海","赤峰","呼伦贝尔","兴安盟","哲里木盟","锡林郭勒盟","乌兰察布盟","鄂尔多斯","巴彦淖尔盟","阿拉善盟"]},{"name":"辽宁省","area":["沈阳","大连","鞍山","抚顺","本溪","丹东","锦州","营口","阜新","辽阳","盘锦","铁岭","朝阳","葫芦岛"]},{"name":"吉林省","area":["吉林","四平","辽源","通化","白山","松原","白城","延边州"]},{"name":"黑龙江省","area":["哈尔滨","齐齐哈尔","黑河","鸡西","大庆","伊春","绥化","双鸭山","牡丹江","鹤岗","佳木斯","七台河"]},{"name":"上海市","area":["黄浦区","卢湾区","嵩山区","静安区","普陀区","闸北区","虹口区","长宁区","宝山区","闵行区","松江区","嘉定区","金山区","青浦区","浦东新区","奉贤区","崇明县"]},{"name":"江苏省","area":["南京","镇江","苏州","南通","扬州","盐城","徐州","连云港","常州","无锡","宿迁","泰州","淮安"]},{"name":"浙江省","area":["杭州","宁波","温州","嘉兴","湖州","绍兴","金华","衢州","舟山","台州","丽水"]},{"name":"安徽省","area":["合肥","芜湖","蚌埠","马鞍山","淮北","铜陵","安庆","黄山","滁州","宿州","池州","淮南","巢湖","阜阳","六安","宣城","亳州"]},{"name":"福建省","area":["福州","三明","莆田","泉州","厦门","漳州","南平","龙岩","宁德"]},{"name":"江西省","area":["南昌","景德镇","九江","鹰潭","萍乡","新馀","赣州","吉安","宜春","抚州","上饶"]},{"name":"山东省","area":["济南","青岛","淄博","枣庄","东营","烟台","潍坊","济宁","泰安","威海","日照","莱芜","临沂","德州","聊城","滨州","菏泽"]},{"name":"河南省","area":["郑州","开封","洛阳","平顶山","焦作","鹤壁","新乡","安阳","濮阳","许昌","漯河","三门峡","南阳","商丘","信阳","周口","驻马店"]},{"name":"湖北省","area":["武汉","宜昌","荆州","襄樊","黄石","荆门","黄冈","十堰","恩施","潜江","天门","仙桃","随州","咸宁","孝感","鄂州"]},{"name":"湖南省","area":["长沙","常德","株州","湘潭","衡阳","岳阳","邵阳","益阳","娄底","怀化","郴州","永州","湘西","张家界"]},{"name":"广东省","area":["广州","深圳","珠海","汕头","东莞","中山","佛山","韶关","江门","湛江","茂名","肇庆","惠州","梅州","汕尾","河源","阳江","清远","潮州","揭阳","云浮"]},{"name":"广西壮族自治区","area":["南宁","柳州","桂林","梧州","北海","崇左","来宾","贵港","玉林","百色","钦州","河池","北海"]},{"name":"海南省","area":["海口","三亚"]},{"name":"重庆市","area":["万州","涪陵","渝中","大渡口","江北","沙坪坝","九龙坡","南岸","北碚","万盛","双挢","渝北","巴南","黔江","长寿","綦江","潼南","铜梁","大足","荣昌","壁山","梁平","城口","丰都","垫江","武隆","忠县","开县","云阳","奉节","巫山","巫溪","石柱","秀山","酉阳","彭水","江津","合川","永川","南川"]},{"name":"四川省","area":["成都","绵阳","德阳","自贡","攀枝花","广元","内江","乐山","南充","宜宾","广安","达川","巴中","泸州","雅安","眉山","资阳","阿坝","甘孜","凉山"]},{"name":"贵州省","area":["贵阳","六盘水","遵义","安顺","铜仁","黔西南","毕节","黔东南","黔南"]},{"name":"云南省","area":["昆明","大理","曲靖","玉溪","昭通","楚雄","红河","文山","思茅","西双版纳","保山","德宏","丽江","怒江","迪庆","临沧"]},{"name":"西藏自治区","area":["拉萨","日喀则","山南","林芝","昌都","阿里","那曲"]},{"name":"陕西省","area":["西安","延安","铜川","渭南","咸阳","宝鸡","汉中","榆林","商洛","安康"]},{"name":"甘肃省","area":["兰州","嘉峪关","金昌","白银","天水","酒泉","张掖","武威","定西","陇南","平凉","庆阳","临夏","甘南"]},{"name":"宁夏回族自治区","area":["银川","石嘴山","银南","固原"]},{"name":"青海省","area":["西宁"]},{"name":"新疆维吾尔自治区","area":["乌鲁木齐","石河子","克拉玛依","伊犁","巴音郭勒","昌吉","克孜勒苏柯尔克孜","博尔塔拉","吐鲁番","哈密","喀什","和田","阿克苏"]},{"name":"台湾省","area":["台北","高雄","台中","台南","屏东","南投","云林","新竹","彰化","苗栗","嘉义","花莲","桃园","宜兰","基隆","台东","金门","马祖","澎湖"]},{"name":"香港特别行政区","area":["香港特别行政区"]},{"name":"澳门特别行政区","area":["澳门特别行政区"]}]
     */

    public String name;
    /**
     * Stays null unless set through setCityList or filled in by parsing; no empty-list default is
     * given, so callers iterating getCityList must allow for null.
     */
    public List<CityBean> city;

    /**
     * Label text is the outer name returned as is, so a null name yields a null label.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * Returns the same value as getPickerViewText.
     */
    public String getName() {
        return name;
    }

    /**
     * Changing the name also changes the picker label, since both read this field.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entry.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * Stores the caller's list reference; later changes to that list show through here.
     */
    public void setCityList(List<CityBean> city) {
        this.city = city;
    }


    /**
     * Static nested type, so CityBean objects can be created without an outer instance; it does
     * not implement IPickerViewData and has no getPickerViewText.
     */
    public static class CityBean {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县","延庆县"]
         */

        public String name;
        /**
         * Area names as plain Strings; null unless set or filled in by parsing.
         */
        public List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list itself, so edits affect this CityBean.
         */
        public List<String> getArea() {
            return area;
        }

        /**
         * Keeps the given reference rather than copying it.
         */
        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
