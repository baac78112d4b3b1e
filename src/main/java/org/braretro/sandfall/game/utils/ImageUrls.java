/*
 * Holds two shared lookup tables that map string keys to source web addresses for images: one for
 * quiz items, written in category groups, and one for level and menu icons. Both tables start
 * empty and are filled only by populate(), which writes every pair with put, so code that reads
 * them before that call finds no entries and gets null from get. The item table is a HashMap, so
 * its iteration order is unspecified. The icon table is a LinkedHashMap that iterates in the order
 * its pairs are written below. Lookups are exact, case-sensitive string matches on the keys as
 * written here.
 */
package org.braretro.sandfall.game.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only static members are declared, so the two maps are reached through the class name, and final
 * prevents subclassing.
 */
public final class ImageUrls {
    /**
     * Maps an item key to its image source string. Keys are mostly lowercase words separated by
     * spaces, with a few using underscores, so a caller must match the exact form written in
     * populate. The field is public, static and not final, so other code can replace the whole
     * map, and populate then fills whichever map the field refers to when it runs. A HashMap gives
     * no ordering guarantee, so a listing built by iterating it cannot rely on the category
     * grouping seen in populate.
     */
    public static Map<String, String> itemImageUrls = new HashMap<String, String>();
    /**
     * Maps a level or menu label to its icon source string. A LinkedHashMap in its default
     * insertion-order mode iterates keys in the order of each key's first put. After populate,
     * iteration therefore yields Fruits and Vegetables first and Shopping Cart Exclude last.
     * Putting an existing key again replaces its value but keeps the key in its original position,
     * so repeated populate calls do not reorder the icons.
     */
    public static   Map<String, String> levelIconUrls = new LinkedHashMap<String, String>();



    /**
     * Fills both maps with plain put calls; nothing is cleared first and nothing is returned. Each
     * put uses a fixed key and value, so a second call rewrites the same pairs and leaves both map
     * sizes unchanged, while any extra keys added earlier by other code remain. A key removed by
     * other code comes back on the next call. If two puts here shared a key, the later value would
     * silently replace the earlier one, because Map.put overwrites. No value is parsed or checked
     * as a URL, so a malformed string is stored as is.
     */
    public static void populate(){

        //  Fruits and Vegetables
        itemImageUrls.put("apple", "https://www.flickr.com/photos/user001/12197613156/");
        itemImageUrls.put("banana", "https://www.flickr.com/photos/user002/15519744506/");
        itemImageUrls.put("cucumber", "https://www.flickr.com/photos/user003/7954352366/");
        itemImageUrls.put("grapes", "https://www.flickr.com/photos/user004/15427000778/");
        itemImageUrls.put("lettuce", "https://www.flickr.com/photos/user005/4828237151/");
        itemImageUrls.put("onion", "https://www.flickr.com/photos/user006/3721387955/");
        itemImageUrls.put("pear", "https://www.flickr.com/photos/user007/258537057/");
        itemImageUrls.put("peas", "https://www.flickr.com/photos/user008/567144874/");
        itemImageUrls.put("peppers", "https://www.flickr.com/photos/user009/4064010428/");
        itemImageUrls.put("tomato", "https://www.flickr.com/photos/user010/2700323949/");
        itemImageUrls.put("avocado", "https://www.flickr.com/photos/user011/16260141435/");
        itemImageUrls.put("beans", "https://www.flickr.com/photos/user012/14996667525/");
        itemImageUrls.put("cherry", "https://www.flickr.com/photos/allagashbrewing/14918184472/");
        itemImageUrls.put("kohlrabi", "https://www.flickr.com/photos/user013/4655629299/");
        itemImageUrls.put("lemon", "https://www.flickr.com/photos/user014/13905124425/");
        itemImageUrls.put("pineapple", "https://www.flickr.com/photos/user015/16895590471/");
        itemImageUrls.put("potato", "https://www.flickr.com/photos/user016/2524878350/");
        itemImageUrls.put("pumpkin", "https://www.flickr.com/photos/user017/4015529626/");
        itemImageUrls.put("raisin", "https://www.flickr.com/photos/user018/4849308352/");
        itemImageUrls.put("turnip", "https://www.flickr.com/photos/user019/5861807499/");
        // The value form changes here from a photo page to an encyclopedia file page. The map
        // stores both kinds the same way, as opaque strings, so code that fetches or shows a
        // source has to accept either form.
        itemImageUrls.put("apricot", "https://en.wikipedia.org/wiki/File:Apricots.jpg");
        itemImageUrls.put("asparagus", "https://www.flickr.com/photos/user020/2496929103/");
        itemImageUrls.put("beet", "https://www.flickr.com/photos/user019/5861810639/");
        itemImageUrls.put("broccoli", "https://www.flickr.com/photos/user021/2237979669/");
        itemImageUrls.put("clementine", "https://www.flickr.com/photos/user022/17621745/");
        itemImageUrls.put("coconut", "https://www.flickr.com/photos/user023/8288386803/");
        itemImageUrls.put("date", "https://www.flickr.com/photos/user024/255461077/");
        itemImageUrls.put("eggplant", "https://www.flickr.com/photos/user025/4936500228/");
        itemImageUrls.put("mango", "https://www.flickr.com/photos/user026/6978344920/");
        itemImageUrls.put("zucchini", "https://www.flickr.com/photos/user027/3648347601/");
        itemImageUrls.put("artichoke", "https://www.flickr.com/photos/user028/14635403219/");
        itemImageUrls.put("arugula", "https://www.flickr.com/photos/user029/14703252568/");
        itemImageUrls.put("ginger", "https://www.flickr.com/photos/user030/10441413284/");
        itemImageUrls.put("kumquat", "https://www.flickr.com/photos/user031/3659081622/");
        itemImageUrls.put("leeks", "https://www.flickr.com/photos/user032/5409369741/");
        itemImageUrls.put("lime", "https://www.flickr.com/photos/user033/4269384402/");
        itemImageUrls.put("parsnip", "https://www.flickr.com/photos/user003/7179366254/");
        itemImageUrls.put("persimmon", "https://www.flickr.com/photos/user034/2068559039/");
        itemImageUrls.put("pomegranate", "https://www.flickr.com/photos/user035/4014579947/");
        itemImageUrls.put("radish", "https://www.flickr.com/photos/user036/3816661536/");
        // Multi-word keys keep the space between words. A lookup for bamboo_shoots or Bamboo
        // Shoots returns null instead of this entry, because the match is exact and
        // case-sensitive.
        itemImageUrls.put("bamboo shoots", "https://www.flickr.com/photos/user037/16217089/");
        itemImageUrls.put("cabbage", "https://www.flickr.com/photos/user005/9878492995/");
        itemImageUrls.put("carrot", "https://www.flickr.com/photos/user038/3240818979/");
        itemImageUrls.put("cauliflower", "https://www.flickr.com/photos/user039/15454648605/");
        itemImageUrls.put("celery", "https://www.flickr.com/photos/user040/16950067447/");
        itemImageUrls.put("corn", "https://www.flickr.com/photos/user041/14666115287/");
        itemImageUrls.put("edamame", "https://www.flickr.com/photos/user042/2481952815/");
        itemImageUrls.put("mushrooms", "https://www.flickr.com/photos/user043/15692440441/");
        itemImageUrls.put("shallots", "https://www.flickr.com/photos/user044/15290982055/");
        itemImageUrls.put("spinach", "https://www.flickr.com/photos/user045/4670222381/");
        itemImageUrls.put("citron", "https://www.flickr.com/photos/user046/105954666/");
        itemImageUrls.put("fig", "https://www.flickr.com/photos/user047/10438699/");
        itemImageUrls.put("grapefruit", "https://www.flickr.com/photos/user033/4268254003/");
        itemImageUrls.put("guava", "https://www.flickr.com/photos/user048/14064501991/");
        itemImageUrls.put("kiwifruit", "https://www.flickr.com/photos/user049/9485839047/");
        itemImageUrls.put("olive", "https://www.flickr.com/photos/user050/5024888081/");
        itemImageUrls.put("papaya", "https://www.flickr.com/photos/user033/4191275158/");
        itemImageUrls.put("parsley", "https://www.flickr.com/photos/user051/5844664871/");
        itemImageUrls.put("squash", "https://www.flickr.com/photos/user052/11303196194/");
        // This is the last fruit and vegetable entry. No key carries a category prefix, and
        // HashMap iteration does not keep this grouping, so an item's category cannot be recovered
        // from the key or the map alone.
        itemImageUrls.put("yams", "https://en.wikipedia.org/wiki/File:YamsatBrixtonMarket.jpg");

        //  Animals
        itemImageUrls.put("bat", "https://www.flickr.com/photos/usdagov/14123279265/");
        itemImageUrls.put("beetle", "https://www.flickr.com/photos/user053/2510074812/");
        itemImageUrls.put("camel", "https://www.flickr.com/photos/user054/8193348360/");
        itemImageUrls.put("cat", "https://www.flickr.com/photos/user055/15032024869/");
        itemImageUrls.put("dog", "https://www.flickr.com/photos/user056/3413134065/");
        itemImageUrls.put("elephant", "https://www.flickr.com/photos/user057/11813467974/");
        itemImageUrls.put("giraffe", "https://www.flickr.com/photos/user058/16465272177/");
        itemImageUrls.put("koala", "https://www.flickr.com/photos/user059/2617268600/");
        itemImageUrls.put("leopard", "https://www.flickr.com/photos/user060/17071623102/");
        itemImageUrls.put("monkey", "https://www.flickr.com/photos/user061/14364323644/");
        itemImageUrls.put("ant", "https://www.flickr.com/photos/user062/14412797613/");
        itemImageUrls.put("bee", "https://www.flickr.com/photos/user063/14262728407/");
        itemImageUrls.put("butterfly", "https://www.flickr.com/photos/user064/1475299327/");
        itemImageUrls.put("frog", "https://www.flickr.com/photos/user054/10512153715/");
        itemImageUrls.put("iguana", "https://www.flickr.com/photos/user065/16157170444/");
        itemImageUrls.put("macaw", "https://www.flickr.com/photos/user066/138019637/");
        itemImageUrls.put("python", "https://www.flickr.com/photos/user005/2154444643/");
        itemImageUrls.put("tiger", "https://www.flickr.com/photos/user067/17143175848/");
        itemImageUrls.put("turtle", "https://www.flickr.com/photos/user068/11419428035/");
        itemImageUrls.put("wolf", "https://www.flickr.com/photos/user069/16237484307/");
        itemImageUrls.put("cobra", "https://www.flickr.com/photos/user070/7088740549/");
        itemImageUrls.put("eagle", "https://www.flickr.com/photos/user071/14015342453/");
        itemImageUrls.put("jaguar", "https://www.flickr.com/photos/user054/11280143524/");
        itemImageUrls.put("kangaroo", "https://www.flickr.com/photos/user072/1546328029/");
        itemImageUrls.put("lizard", "https://www.flickr.com/photos/user073/14108933493/");
        itemImageUrls.put("orangutan", "https://www.flickr.com/photos/user074/1854489763/");
        // Like the other multi-word animals, this key uses a plain space, unlike the underscore
        // keys in the planet group further down.
        itemImageUrls.put("red panda", "https://www.flickr.com/photos/user075/16135603364/");
        itemImageUrls.put("reindeer", "https://www.flickr.com/photos/user076/6269955182/");
        itemImageUrls.put("rhinoceros", "https://www.flickr.com/photos/user077/1270765188/");
        itemImageUrls.put("scorpion", "https://www.flickr.com/photos/user078/2476644232/");
        itemImageUrls.put("armadillo", "https://www.flickr.com/photos/user079/64887320/");
        itemImageUrls.put("chimpanzee", "https://www.flickr.com/photos/user080/15187298396/");
        itemImageUrls.put("gorilla", "https://www.flickr.com/photos/user081/3150186770/");
        itemImageUrls.put("hedgehog", "https://www.flickr.com/photos/user082/2665758170/");
        itemImageUrls.put("kingsnake", "https://www.flickr.com/photos/user083/332169356/");
        itemImageUrls.put("lion", "https://www.flickr.com/photos/user084/14613880083/");
        itemImageUrls.put("mandrill", "https://www.flickr.com/photos/user060/15067107358/");
        itemImageUrls.put("polar bear", "https://www.flickr.com/photos/user085/4084759388/");
        itemImageUrls.put("rattlesnake", "https://en.wikipedia.org/wiki/File:Crotalus_cerastes_mesquite_springs_CA.JPG");
        itemImageUrls.put("tasmanian devil", "https://www.flickr.com/photos/user086/15489701393/");
        // Proper nouns are also stored in lowercase. A caller passing "California Condor" gets
        // null unless it lowercases the name first.
        itemImageUrls.put("california condor", "https://www.flickr.com/photos/grand_canyon_nps/15242365862/");
        itemImageUrls.put("flamingo", "https://www.flickr.com/photos/user054/10512330483/");
        itemImageUrls.put("ladybug", "https://www.flickr.com/photos/user087/14709419524/");
        itemImageUrls.put("pelican", "https://www.flickr.com/photos/user088/15694657610/");
        itemImageUrls.put("poison frog", "https://www.flickr.com/photos/user089/3419495695/");
        itemImageUrls.put("hippopotamus", "https://www.flickr.com/photos/user090/2389764112/");
        itemImageUrls.put("salamander", "https://www.flickr.com/photos/user091/2946936089/");
        itemImageUrls.put("spider", "https://www.flickr.com/photos/user030/12013493625/");
        itemImageUrls.put("stork", "https://www.flickr.com/photos/user092/333863004/");
        itemImageUrls.put("zebra", "https://www.flickr.com/photos/user093/244071915/");
        // The key is written in plain ASCII letters, so a lookup with an accented spelling of the
        // same word misses this entry.
        itemImageUrls.put("galapagos tortoise", "https://www.flickr.com/photos/user094/4239511081/");
        itemImageUrls.put("hummingbird", "https://www.flickr.com/photos/user095/16191964194/");
        itemImageUrls.put("komodo dragon", "https://www.flickr.com/photos/user096/10262765364/");
        itemImageUrls.put("ostrich", "https://www.flickr.com/photos/user097/2225930599/");
        itemImageUrls.put("owl", "https://www.flickr.com/photos/user009/14734693412/");
        // The key is plural as written. A lookup for "pig" returns null, because nothing here maps
        // singular forms to plural ones.
        itemImageUrls.put("pigs", "https://www.flickr.com/photos/user098/3448886954/");
        itemImageUrls.put("porcupine", "https://www.flickr.com/photos/user060/4806943784/");
        itemImageUrls.put("sea lion", "https://www.flickr.com/photos/user099/1122713552/");
        itemImageUrls.put("vulture", "https://www.flickr.com/photos/user100/16311831009/");
        itemImageUrls.put("wombat", "https://en.wikipedia.org/wiki/File:Vombatus_ursinus_-Maria_Island_National_Park.jpg");

        //  Famous Places
        itemImageUrls.put("academy of athens", "https://en.wikipedia.org/wiki/File:Attica_06-13_Athens_28_Academy_of_Athens.jpg");
        // Place keys are full lowercase phrases, including small words such as "of". The whole
        // phrase must match, so "acropolis" alone finds nothing.
        itemImageUrls.put("acropolis of athens", "https://en.wikipedia.org/wiki/File:Acropilos_wide_view.jpg");
        itemImageUrls.put("arc de triomphe", "https://www.flickr.com/photos/user101/14265743525/");
        itemImageUrls.put("arch of constantine", "https://www.flickr.com/photos/user102/2351294913/");
        itemImageUrls.put("bruce lee statue", "https://www.flickr.com/photos/user103/10344825055/");
        itemImageUrls.put("egyptian pyramids", "https://www.flickr.com/photos/isawnyu/7832665342/");
        itemImageUrls.put("hollywood sign", "https://en.wikipedia.org/wiki/File:Hollywood_sign_053004.jpg");
        // The leading article is part of the key, so "leaning tower of pisa" misses this entry.
        // Other places, such as stonehenge, have no article, so callers cannot add or strip "the"
        // by one rule.
        itemImageUrls.put("the leaning tower of pisa", "https://en.wikipedia.org/wiki/File:The_Leaning_Tower_of_Pisa_SB.jpeg");
        itemImageUrls.put("the big ben", "https://www.flickr.com/photos/user104/273264818/");
        itemImageUrls.put("the eiffel tower", "https://www.flickr.com/photos/user105/14707995131/");
        itemImageUrls.put("aon center", "https://www.flickr.com/photos/user106/5164656376/");
        itemImageUrls.put("cao dai", "https://www.flickr.com/photos/user107/12110446703/");
        itemImageUrls.put("carnac", "https://www.flickr.com/photos/user108/2023137891/");
        itemImageUrls.put("cn tower", "https://www.flickr.com/photos/user109/667174657/");
        itemImageUrls.put("flatiron building", "https://www.flickr.com/photos/user110/1389174949/");
        itemImageUrls.put("fox plaza", "https://en.wikipedia.org/wiki/File:Fox_Plaza_HD.jpg");
        itemImageUrls.put("neuschwanstein", "https://www.flickr.com/photos/user111/2534153512/");
        itemImageUrls.put("tokyo skytree", "https://www.flickr.com/photos/user112/4142865188/");
        itemImageUrls.put("tokyo tower", "https://www.flickr.com/photos/user113/2756217239/");
        itemImageUrls.put("uluru", "https://www.flickr.com/photos/user114/6647019243/");
        itemImageUrls.put("alcatraz", "https://www.flickr.com/photos/user115/8487006809/");
        itemImageUrls.put("bran castle", "https://www.flickr.com/photos/user116/1081326059/");
        itemImageUrls.put("cathedral of christ the savior", "https://www.flickr.com/photos/user117/2242138452/");
        itemImageUrls.put("rainbow bridge", "https://en.wikipedia.org/wiki/File:RainbowBridgeLaConner.jpg");
        itemImageUrls.put("jackson square", "https://www.flickr.com/photos/user118/5568980003/");
        itemImageUrls.put("kotoku in", "https://www.flickr.com/photos/user119/2707236556/");
        itemImageUrls.put("lippo centre", "https://www.flickr.com/photos/user120/598313/");
        itemImageUrls.put("milan cathedral", "https://www.flickr.com/photos/user121/5560363/");
        itemImageUrls.put("nyhavn", "https://www.flickr.com/photos/user122/1274621655/");
        itemImageUrls.put("the twelve apostles", "https://www.flickr.com/photos/user123/281786215/");
        // This value already contains percent-encoded bytes and is stored in that encoded form. If
        // a consumer encodes it again, each percent sign becomes %25, so %C3 would turn into %25C3
        // and the address would change.
        itemImageUrls.put("basilica of the sacred heart", "https://en.wikipedia.org/wiki/File:Br%C3%BCssel_02.JPG");
        itemImageUrls.put("bayun", "https://www.flickr.com/photos/user124/7455389452/");
        itemImageUrls.put("belem tower", "https://www.flickr.com/photos/user125/5432831749/");
        itemImageUrls.put("bergpark wilhelmshohe", "https://en.wikipedia.org/wiki/File:Wilhelmshoehe_-_Herkules_mit_Kaskaden.jpg");
        itemImageUrls.put("carcassonne", "https://www.flickr.com/photos/user105/15619587498/");
        itemImageUrls.put("castel nuovo", "https://www.flickr.com/photos/user126/7786332566/");
        itemImageUrls.put("fernsehturm berlin", "https://www.flickr.com/photos/user127/134007141/");
        itemImageUrls.put("kofuku ji", "https://www.flickr.com/photos/user128/6195650154/");
        itemImageUrls.put("monument to manuel belgrano", "https://en.wikipedia.org/wiki/File:Monument_of_General_Manuel_Belgrano.jpg");
        itemImageUrls.put("palace of the parliament", "https://en.wikipedia.org/wiki/File:Romania-002.jpg");
        itemImageUrls.put("christ the redeemer", "https://www.flickr.com/photos/user129/3367336238/");
        itemImageUrls.put("empire state building", "https://www.flickr.com/photos/user130/16616629779/");
        itemImageUrls.put("federal hall", "https://www.flickr.com/photos/user131/14348818120/");
        itemImageUrls.put("great sphinx of giza", "https://www.flickr.com/photos/isawnyu/7832662130/");
        itemImageUrls.put("hollywood walk of fame", "https://www.flickr.com/photos/user132/2251447293/");
        itemImageUrls.put("karl marx monument", "https://en.wikipedia.org/wiki/File:Chemnitz-Marx-Monument.jpg");
        itemImageUrls.put("liberty statue", "https://www.flickr.com/photos/user133/9426400717/");
        itemImageUrls.put("stonehenge", "https://www.flickr.com/photos/user134/5693943663/");
        itemImageUrls.put("the colosseum", "https://www.flickr.com/photos/user135/11971367726/");
        itemImageUrls.put("the great wall of china", "https://www.flickr.com/photos/user136/272440082/");
        itemImageUrls.put("ancient agora of athens", "https://www.flickr.com/photos/user105/2215075735/");
        itemImageUrls.put("azrieli center", "https://www.flickr.com/photos/user137/2593981821/");
        itemImageUrls.put("brandenburg gate", "https://www.flickr.com/photos/user138/2356080564/");
        itemImageUrls.put("brookfield place", "https://en.wikipedia.org/wiki/File:Toronto_-_ON_-_TD_Canada_Trust_Tower2.jpg");
        itemImageUrls.put("buckingham fountain", "https://www.flickr.com/photos/user139/957244149/");
        itemImageUrls.put("dome of the rock", "https://www.flickr.com/photos/user140/3622566523/");
        itemImageUrls.put("golden gate bridge", "https://www.flickr.com/photos/user141/3020730327/");
        itemImageUrls.put("kaaba", "https://www.flickr.com/photos/user142/107142512/");
        itemImageUrls.put("saint basil cathedral", "https://www.flickr.com/photos/user143/1317817919/");
        itemImageUrls.put("washington monument", "https://www.flickr.com/photos/user144/6801449581/");
        itemImageUrls.put("grand canyon", "https://www.flickr.com/photos/user145/2396607499/");
        itemImageUrls.put("kremlin", "https://www.flickr.com/photos/user146/149195299/");
        itemImageUrls.put("machu picchu", "https://www.flickr.com/photos/user147/72503946/");
        itemImageUrls.put("mount rushmore", "https://www.flickr.com/photos/user148/6039914963/");
        // Not every key in this group is a building or monument. The group is simply the set of
        // keys written under the place heading, and the map keeps no record of that heading.
        itemImageUrls.put("oktoberfest", "https://en.wikipedia.org/wiki/File:Haupteingang_Oktoberfest_2012.JPG");
        itemImageUrls.put("astronomical clock", "https://www.flickr.com/photos/user149/4191361895/");
        itemImageUrls.put("red square", "https://www.flickr.com/photos/user105/4146974494/");
        itemImageUrls.put("sagrada familia", "https://www.flickr.com/photos/user150/4082099337/");
        itemImageUrls.put("taj mahal", "https://www.flickr.com/photos/user151/371077369/");
        itemImageUrls.put("the white house", "https://www.flickr.com/photos/user152/7645111458/");
        itemImageUrls.put("chrysler building", "https://www.flickr.com/photos/user153/470538951/");
        itemImageUrls.put("forbidden city", "https://www.flickr.com/photos/user154/69704771/");
        itemImageUrls.put("ivan the great bell tower", "https://www.flickr.com/photos/user155/5995168414/");
        itemImageUrls.put("sleeping beauty castle", "https://www.flickr.com/photos/user156/7376884076/");
        itemImageUrls.put("terracotta", "https://www.flickr.com/photos/user157/144667659/");
        itemImageUrls.put("the bronze horseman", "https://www.flickr.com/photos/user158/16147017480/");
        itemImageUrls.put("times square", "https://www.flickr.com/photos/user159/534866581/");
        itemImageUrls.put("universal studios hollywood", "https://www.flickr.com/photos/user160/5271644537/");
        itemImageUrls.put("volubilis", "https://www.flickr.com/photos/user161/6980153863/");
        itemImageUrls.put("washington capitol", "https://www.flickr.com/photos/user162/3804302233/");
        itemImageUrls.put("abu simbel", "https://www.flickr.com/photos/user163/5534092077/");
        itemImageUrls.put("angkor wat", "https://www.flickr.com/photos/user164/3130637400/");
        itemImageUrls.put("canterbury", "https://www.flickr.com/photos/user165/8574749288/");
        itemImageUrls.put("caryatid", "https://www.flickr.com/photos/user166/5986566239/");
        itemImageUrls.put("cinderella castle", "https://www.flickr.com/photos/user167/2600633241/");
        itemImageUrls.put("maidan nezalezhnosti", "https://www.flickr.com/photos/user168/6122612137/");
        itemImageUrls.put("pyramid of the sun", "https://www.flickr.com/photos/user169/2039222684/");
        itemImageUrls.put("united states capitol", "https://www.flickr.com/photos/user170/4120919472/");
        // Encoded characters appear in the path here as well. Like the other values, the string is
        // kept exactly as written and never normalised.
        itemImageUrls.put("vatican city", "https://en.wikipedia.org/wiki/File:St_Peter%27s_Square%2C_Vatican_City_-_April_2007.jpg");
        itemImageUrls.put("west wall", "https://en.wikipedia.org/wiki/File:Jerusalem_%28478966970%29.jpg");
        itemImageUrls.put("allianz arena", "https://www.flickr.com/photos/user171/1338563442/");
        itemImageUrls.put("beijing national stadium", "https://www.flickr.com/photos/user172/3409763310/");
        itemImageUrls.put("bellagio", "https://www.flickr.com/photos/user173/64654912/");
        itemImageUrls.put("berlin cathedral", "https://www.flickr.com/photos/user174/14915635303/");
        itemImageUrls.put("burj khalifa", "https://www.flickr.com/photos/user175/16912547111/");
        itemImageUrls.put("capitol hill", "https://www.flickr.com/photos/user176/7795213470/");
        itemImageUrls.put("four seasons hotel", "https://en.wikipedia.org/wiki/File:Miami-HSBC.jpg");
        itemImageUrls.put("notre dame de paris", "https://www.flickr.com/photos/user177/4623701933/");
        itemImageUrls.put("rembrandtplein", "https://www.flickr.com/photos/user178/540017076/");
        itemImageUrls.put("the pentagon", "https://en.wikipedia.org/wiki/File:Pentagon_satellite_image.jpg");
        itemImageUrls.put("ahu tongariki", "https://www.flickr.com/photos/user172/5803815843/");
        itemImageUrls.put("anitkabir", "https://www.flickr.com/photos/user179/4161072324/");
        itemImageUrls.put("atlas", "https://www.flickr.com/photos/user081/7144837627/");
        itemImageUrls.put("atomium", "https://www.flickr.com/photos/user180/10635730885/");
        itemImageUrls.put("berlin victory column", "https://www.flickr.com/photos/user181/469723486/");
        itemImageUrls.put("cappadocia", "https://www.flickr.com/photos/user182/6727957243/");
        // Single-word keys such as this one are stored in lowercase too, so a capitalised lookup
        // returns null.
        itemImageUrls.put("david", "https://en.wikipedia.org/wiki/File:David_von_Michelangelo.jpg");
        itemImageUrls.put("gateway of india", "https://www.flickr.com/photos/user183/136501189/");
        itemImageUrls.put("louvre", "https://www.flickr.com/photos/user184/3661313146/");
        itemImageUrls.put("the little mermaid", "https://www.flickr.com/photos/user105/3992719100/");
        itemImageUrls.put("brooklyn bridge", "https://www.flickr.com/photos/user185/2089245774/");
        itemImageUrls.put("buckingham palace", "https://www.flickr.com/photos/user186/15363598422/");
        itemImageUrls.put("chichen itza", "https://www.flickr.com/photos/user187/112243573/");
        itemImageUrls.put("ephesus", "https://www.flickr.com/photos/user188/126634302/");
        itemImageUrls.put("fontaine bartholdi", "https://www.flickr.com/photos/user189/8140817741/");
        itemImageUrls.put("jin mao tower", "https://www.flickr.com/photos/user190/4220842307/");
        itemImageUrls.put("mount fuji", "https://www.flickr.com/photos/user191/2219827045/");
        itemImageUrls.put("niagara falls", "https://www.flickr.com/photos/user192/2392362781/");
        itemImageUrls.put("petronas towers", "https://www.flickr.com/photos/user193/7519269122/");
        itemImageUrls.put("reichstag", "https://www.flickr.com/photos/user194/5966543221/");

        // Weapons
        itemImageUrls.put("uzi pistol","https://en.wikipedia.org/wiki/File:UZI_pistol.jpg" );
        // The keys "uzi pistol" and "uzi" are separate entries. HashMap lookup matches whole keys,
        // so "uzi" returns only its own value and never the longer key's value.
        itemImageUrls.put("uzi","https://en.wikipedia.org/wiki/File:Imi_uzi_b22.jpg" );
        itemImageUrls.put("gatling gun","https://en.wikipedia.org/wiki/File:Gatling_gun.jpg" );
        itemImageUrls.put("bazooka","https://en.wikipedia.org/wiki/File:Bazookasmithsonian.jpg" );
        itemImageUrls.put("shotgun","https://en.wikipedia.org/wiki/File:ShotgunAction.JPG" );
        itemImageUrls.put("desert eagle","https://en.wikipedia.org/wiki/File:DesertEagle_50AE.jpg" );
        itemImageUrls.put("indian war hammer","https://en.wikipedia.org/wiki/File:Indian_war_hammer_.jpg" );
        itemImageUrls.put("bayonet","https://en.wikipedia.org/wiki/File:World-War-II-US-Military-Bayonets.jpg" );
        itemImageUrls.put("machete","https://en.wikipedia.org/wiki/File:Cold_steel_machete.jpg" );
        itemImageUrls.put("axe","https://en.wikipedia.org/wiki/File:Axt_zum_spalten1.jpg" );
        itemImageUrls.put("molotov cocktail","https://en.wikipedia.org/wiki/File:Molotov_Cocktails_%283666313046%29.jpg" );
        itemImageUrls.put("flail","https://en.wikipedia.org/wiki/File:Klassischer-Flegel.jpg" );
        itemImageUrls.put("club","https://en.wikipedia.org/wiki/File:Batong2.jpeg" );
        itemImageUrls.put("mace","https://en.wikipedia.org/wiki/File:Various_Indo-Persian_maces.jpg" );
        itemImageUrls.put("katana","https://en.wikipedia.org/wiki/File:Katana-Dresden.jpg" );
        itemImageUrls.put("bow","https://en.wikipedia.org/wiki/File:Inuitbows.jpg" );
        // The key is stored with the spelling shown, and a lookup must use that exact spelling to
        // reach this value.
        itemImageUrls.put("canon","https://en.wikipedia.org/wiki/File:Cannon,_Ch%C3%A2teau_du_Haut-Koenigsbourg,_France.jpg" );
        itemImageUrls.put("scimitar","https://en.wikipedia.org/wiki/File:Cannon,_Ch%C3%A2teau_du_Haut-Koenigsbourg,_France.jpg" );
        itemImageUrls.put("grenade","https://en.wikipedia.org/wiki/File:M67b.jpg" );
        itemImageUrls.put("handsaw","https://en.wikipedia.org/wiki/File:Pily_platnice.jpg" );
        itemImageUrls.put("armor","https://en.wikipedia.org/wiki/File:Eastern_riveted_armor.JPG" );
        itemImageUrls.put("bagh naka","https://en.wikipedia.org/wiki/File:Bagh_nakh_%28tiger_claw%29%2C_western_India%2C_1700s-1800s_-_Higgins_Armory_Museum_-_DSC05600.JPG" );
        // The apostrophe is part of the key, so a caller that strips punctuation before lookup,
        // for example to "poseidons trident", gets null.
        itemImageUrls.put("poseidon's trident","https://en.wikipedia.org/wiki/File:Poseidon_sculpture_Copenhagen_2005_hand.jpg" );
        itemImageUrls.put("submachine gun","https://en.wikipedia.org/wiki/File:Campbell_Thompson.jpg" );
        itemImageUrls.put("gauntlets","https://en.wikipedia.org/wiki/File:Gauntlets.jpg" );
        itemImageUrls.put("war hammer","https://en.wikipedia.org/wiki/File:OHM_-_Streithammer.jpg" );
        itemImageUrls.put("flamethrower", "https://en.wikipedia.org/wiki/File:Usafl_rend.jpg");
        itemImageUrls.put("little boy", "https://en.wikipedia.org/wiki/File:Atombombe_Little_Boy_2.jpg");
        // This key joins its parts with an underscore, unlike the weapon keys above that use
        // spaces. So "ak 47" and "ak-47" both miss, and only "ak_47" finds the long encoded value.
        itemImageUrls.put("ak_47", "https://en.wikipedia.org/wiki/File:%D0%90%D0%B2%D1%82%D0%BE%D0%BC%D0%B0%D1%82_%D0%9A%D0%B0%D0%BB%D0%B0%D1%88%D0%BD%D0%B8%D0%BA%D0%BE%D0%B2_%D0%90%D0%9A-47.jpg");

        // Planets
        itemImageUrls.put("saturn", "https://en.wikipedia.org/wiki/File:Saturn_Storm.jpg");
        // Planet keys are single lowercase words, apart from the two entries below that use
        // underscores.
        itemImageUrls.put("mercury", "https://en.wikipedia.org/wiki/File:Mercury_in_color_-_Prockter07_centered.jpg");
        // The underscore form is the only one stored. A lookup for "the sun" with a space returns
        // null, even though most keys elsewhere use spaces.
        itemImageUrls.put("the_sun", "https://en.wikipedia.org/wiki/File:The_Sun_in_extreme_ultraviolet.jpg");
        itemImageUrls.put("uranus", "https://en.wikipedia.org/wiki/File:Uranus2.jpg");
        itemImageUrls.put("neptune", "https://en.wikipedia.org/wiki/File:Neptune_Full.jpg");
        itemImageUrls.put("mars", "https://en.wikipedia.org/wiki/File:Mars_23_aug_2003_hubble.jpg");
        itemImageUrls.put("earth", "https://en.wikipedia.org/wiki/File:Earth_Eastern_Hemisphere.jpg");
        itemImageUrls.put("jupiter", "https://en.wikipedia.org/wiki/File:Jupiter_New_Horizons.jpg");
        itemImageUrls.put("venus", "https://en.wikipedia.org/wiki/File:Venus-real_color.jpg");
        // This value is a direct image-file address on the upload host, not a File: description
        // page like the other planet values. Code that treats every value as the same kind of link
        // has to allow for both.
        itemImageUrls.put("the_moon", "https://upload.wikimedia.org/wikipedia/commons/e/ef/Bluemoon_%281%29.jpg");

        // Icon keys use title or sentence case with spaces, unlike the lowercase item keys, and
        // they are matched exactly as written. For example, get("Where is it") finds an entry, but
        // get("where is it") returns null. The order of these puts fixes the order in which the
        // icons are iterated.
        levelIconUrls.put("Fruits and Vegetables", "http://www.iconarchive.com/show/fruitsalad-icons-by-designer1/coconut-icon.html");
        levelIconUrls.put("Pick the Place", "http://www.iconarchive.com/show/home-sweet-home-icons-by-iconka/Home-Castle-icon.html");
        levelIconUrls.put("Where is it", "https://www.iconfinder.com/icons/17914/castle_fortress_tower_war_icon");
        // The text after the hash sign is stored as part of the value. The map does not split off
        // fragments, so the whole string, fragment included, is what a caller receives.
        levelIconUrls.put("Planets", "https://www.iconfinder.com/icons/17275/browser_earth_global_globe_international_internet_planet_world_icon#size=128");
        levelIconUrls.put("Weapons", "http://www.iconarchive.com/show/minecraft-icons-by-designer3/Gold-Axe-icon.html");
        levelIconUrls.put("Guess the Animal", "http://www.iconarchive.com/show/animal-icons-by-designer2/dog-icon.html");
        levelIconUrls.put("Foods", "http://www.iconarchive.com/show/food-icons-by-designer2/hamburger-icon.html");
        // Later puts add labels that are not quiz categories. The map treats them all alike, so a
        // caller that iterates it gets category titles and these other labels in one sequence, in
        // the order written here.
        levelIconUrls.put("All levels", "http://www.iconarchive.com/show/royal-icons-by-artua/Crown-icon.html");
        levelIconUrls.put("About", "http://www.iconarchive.com/show/standard-portfolio-icons-by-aha-soft/About-icon.html");
        levelIconUrls.put("Attribution lover", "http://www.iconarchive.com/show/my-seven-icons-by-designer4/Books-2-icon.html");
        levelIconUrls.put("Big Consumer", "http://www.iconarchive.com/show/red-orb-alphabet-icons-by-iconarchive/Number-3-icon.html");
        levelIconUrls.put("Colors lover", "http://www.iconarchive.com/show/flatwoken-icons-by-designer5/Apps-Color-D-icon.html");
        // This value comes from a different icon host than most entries, but it is stored and
        // returned in exactly the same way.
        levelIconUrls.put("Finish the game", "http://www.flaticon.com/free-icon/running-at-finish-line_22513");
        levelIconUrls.put("Finisher", "http://www.iconarchive.com/show/ios7-icons-by-icons8/Sports-Finish-Flag-icon.html");
        levelIconUrls.put("Good Friend", "http://www.iconarchive.com/show/free-large-boss-icons-by-aha-soft/Admin-icon.html");
        levelIconUrls.put("Good Guesser", "http://www.iconarchive.com/show/windows-8-icons-by-icons8/Numbers-2-icon.html");
        // The key must be used character for character as written here, because any other spelling
        // returns null.
        levelIconUrls.put("Interesterd in Others", "http://www.iconarchive.com/show/windows-8-metro-icons-by-designer6/Other-Search-Metro-icon.html");
        levelIconUrls.put("Jumper", "http://www.iconarchive.com/show/cat-commerce-icons-by-iconka/percent-icon.html");
        levelIconUrls.put("Music hater", "http://www.iconarchive.com/show/ios7-icons-by-icons8/Media-Controls-Mute-icon.html");
        levelIconUrls.put("The Bridge", "http://www.iconarchive.com/show/outline-icons-by-iconsmind/Bridge-icon.html");
        // "Shopping Cart" and "Shopping Cart Exclude" are separate keys. One being a prefix of the
        // other has no effect on exact lookup, and iteration yields them in this order.
        levelIconUrls.put("Shopping Cart", "http://findicons.com/icon/77919/shopcart");
        // This is the last put in populate, so after the call this key comes last when the icon
        // map is iterated.
        levelIconUrls.put("Shopping Cart Exclude", "http://findicons.com/icon/77918/shopcartexclude");
    }



}
