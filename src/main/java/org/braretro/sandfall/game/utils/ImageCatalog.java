/*
 * Builds a fixed table of thirty quiz levels, where each level number maps to a title and ten
 * image file names, and every level's names are also collected under its title as a category. It
 * also maps place names to location strings read from the app's string resources. The context must
 * be stored before those strings are read. Later calls read the current level from Prefs under
 * "games_played" and the current game title under "curr game". They then return image names,
 * counts, titles and three shuffled wrong answers drawn from the same category. All state is
 * static and shared, so initialize must run before any other method.
 */
package org.braretro.sandfall.game.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.braretro.sandfall.R;

/**
 * A catalog that stores all of the images in the game and controls what is shown to the user.
 */
public final class ImageCatalog {

    // The reason we need context is so we can pull out string resources from our xml file.
    private static Context appContext;

    /**
     * Maps each level number to itself, sorted; getImageAt passes the stored level through it
     * before reading levelImages, so a value finds an entry only if it is one of the keys 0 to 29
     * put by initialize.
     */
    private static Map<Float, Float> levelKeys = new TreeMap<>();

    /**
     * Level number to title; the same title strings are the keys of categoryImages, and
     * pickDistractors expects the "curr game" preference to hold one of them.
     */
    private static Map<Float, String> levelTitles = new HashMap<>();

    /**
     * Running level number while initialize builds the table; every load method reads it to know
     * which level it fills, so it must be advanced and recorded before each loader call.
     */
    private static float levelStep;

    /**
     * Level number to the image file names shown in that level, in display order; each level built
     * by initialize holds exactly ten names.
     */
    public static Map<Float, String[]> levelImages = new HashMap<>();

    /**
     * Title to the names of every level sharing that title, in the order initialize built them;
     * pickDistractors draws its wrong answers from here and verifyPlaceCountries checks one entry.
     */
    private static Map<String, String[]> categoryImages = new HashMap<>();

    /**
     * Place name, in lower case with spaces, the form an image name takes once ".jpg" is removed
     * and underscores become spaces, mapped to a location string read from string resources.
     */
    private static Map<String, String> placeCountries = new HashMap<>();


    /**
     * Levels are numbered from 0 in this order: the first sets of place, animal, fruit and "Where
     * is it" at 0 to 3, planets at 4, weapons and foods at 5 and 6, then set 1 of all six loaders
     * at 7 to 12, set 2 at 13 to 17, and three rounds of four covering sets 3 to 5 from 18 to 29,
     * thirty levels in all.
     */
    public static void initialize(Context context) {

        // Initialize our levels.
        appContext = context;
        // The context is stored first because fillPlaceCountries reads every value through it with
        // getString.
        fillPlaceCountries();

        // Each level repeats the same three steps in order: set levelStep, record it in levelKeys,
        // then call a loader that reads levelStep; recording before advancing would leave the new
        // level out of levelKeys, so getImageAt would find nothing for it.
        levelStep = 0;
        levelKeys.put(levelStep, levelStep);
        // Level 0 takes the first Pick the Place set; the loader stores the title and ten names
        // under key 0 and adds them to that category.
        loadPickThePlace(0);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(0);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(0);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(0);


        // Planets.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        // Planets have a single set, built inline rather than through a loader; the title is used
        // both as the level title and as the category key, as the loaders do.
        levelTitles.put(levelStep, "Planets");
        levelImages.put(levelStep, new String[] {"the_sun.jpg", "earth.jpg", "mars.jpg", "mercury.jpg", "neptune.jpg",
        "saturn.jpg", "uranus.jpg", "jupiter.jpg", "venus.jpg", "the_moon.jpg"});
        // Planets is filled only here, so categoryImages.get returns null and concatArrays
        // receives null together with the ten planet names; the result is stored under "Planets".
        categoryImages.put("Planets", MiscUtils.concatArrays(categoryImages.get("Planets"), levelImages.get(levelStep)));

        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        // Weapons and Foods start at levels 5 and 6; they have only three and two sets, so later
        // rounds leave them out.
        loadWeapons(0);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFoods(0);

        // Second round, levels 7 to 12, uses set 1 of all six loaders.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadPickThePlace(1);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(1);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(1);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(1);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWeapons(1);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFoods(1);

        // Third round, levels 13 to 17, uses set 2; Foods is absent because loadFoods handles only
        // sets 0 and 1.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadPickThePlace(2);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(2);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(2);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(2);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWeapons(2);

        // Levels 18 to 21 use set 3 of the four categories that have six sets.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadPickThePlace(3);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(3);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(3);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(3);

        // Levels 22 to 25 use set 4 of the same four categories.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadPickThePlace(4);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(4);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(4);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(4);

        // Levels 26 to 29 use set 5; 29 is the last key, so levelStep ends at 29.
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadPickThePlace(5);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadGuessTheAnimal(5);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadFruitsAndVegetables(5);
        levelStep += 1;
        levelKeys.put(levelStep, levelStep);
        loadWhereIsIt(5);
    }

    /**
     * Fills level levelStep with one of six sets chosen by image_set, which land at levels 0, 7,
     * 13, 18, 22 and 26. The title is stored for any value, but only 0 to 5 store images, so any
     * other value leaves the level without an entry in levelImages.
     */
    private static void loadPickThePlace(int image_set) {
        levelTitles.put(levelStep, "Pick the Place");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"the_leaning_tower_of_pisa.jpg", "the_eiffel_tower.jpg", "stonehenge.jpg",
            "the_big_ben.jpg", "the_colosseum.jpg", "bruce_lee_statue.jpg", "christ_the_redeemer.jpg", "the_great_wall_of_china.jpg",
            "the_white_house.jpg", "egyptian_pyramids.jpg"});
            // Passes the category's names so far and this level's names to concatArrays and stores
            // the result under the title; it must follow the put above because it reads this
            // level's array back from levelImages.
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
        else if (image_set == 1) {
            // Set 1, loaded at level 7; from here on the category call also finds the names from
            // level 0.
            levelImages.put(levelStep, new String[] {"golden_gate_bridge.jpg", "mount_rushmore.jpg", "the_pentagon.jpg", "allianz_arena.jpg",
            "azrieli_center.jpg", "brandenburg_gate.jpg", "buckingham_fountain.jpg", "brookfield_place.jpg", "dome_of_the_rock.jpg",
            "universal_studios_hollywood.jpg"});
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
        else if (image_set == 2) {
            levelImages.put(levelStep, new String[] {"bellagio.jpg", "ancient_agora_of_athens.jpg", "burj_khalifa.jpg", "four_seasons_hotel.jpg",
            "capitol_hill.jpg", "notre_dame_de_paris.jpg", "berlin_cathedral.jpg", "rembrandtplein.jpg",
            "arch_of_constantine.jpg", "beijing_national_stadium.jpg"});
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
        else if (image_set == 3) {
            levelImages.put(levelStep, new String[] {"canterbury.jpg", "acropolis_of_athens.jpg", "abu_simbel.jpg",
            "caryatid.jpg", "cinderella_castle.jpg", "angkor_wat.jpg", "maidan_nezalezhnosti.jpg",
            "pyramid_of_the_sun.jpg", "united_states_capitol.jpg", "vatican_city.jpg"});
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
        else if (image_set == 4) {
            levelImages.put(levelStep, new String[] {"petronas_towers.jpg", "jin_mao_tower.jpg", "buckingham_palace.jpg", "mount_fuji.jpg",
                    "niagara_falls.jpg", "reichstag.jpg", "chichen_itza.jpg", "ephesus.jpg",
                    "brooklyn_bridge.jpg", "fontaine_bartholdi.jpg"});
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
        else if (image_set == 5) {
            levelImages.put(levelStep, new String[] {"bran_castle.jpg", "jackson_square.jpg", "kotoku_in.jpg", "alcatraz.jpg",
                    "cathedral_of_christ_the_savior.jpg", "nyhavn.jpg", "milan_cathedral.jpg", "rainbow_bridge.jpg",
                    "lippo_centre.jpg", "the_twelve_apostles.jpg"});
            categoryImages.put("Pick the Place", MiscUtils.concatArrays(categoryImages.get("Pick the Place"), levelImages.get(levelStep)));
        }
    }

    /**
     * Same scheme for "Where is it", with sets 0 to 5 at levels 3, 10, 16, 21, 25 and 29. These
     * names are what pickDistractors turns into locations, so each needs a key in placeCountries
     * once ".jpg" is dropped and underscores become spaces, for example "taj_mahal.jpg" becomes
     * "taj mahal".
     */
    private static void loadWhereIsIt(int image_set) {
        levelTitles.put(levelStep, "Where is it");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"empire_state_building.jpg", "hollywood_walk_of_fame.jpg", "kaaba.jpg", "liberty_statue.jpg",
            "great_sphinx_of_giza.jpg", "federal_hall.jpg", "washington_monument.jpg", "kremlin.jpg",
            "hollywood_sign.jpg", "taj_mahal.jpg"});
            // Same append step as in loadPickThePlace; this category feeds the location lookups in
            // pickDistractors and the check in verifyPlaceCountries.
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
        else if (image_set == 1) {
            levelImages.put(levelStep, new String[] {"academy_of_athens.jpg", "grand_canyon.jpg", "forbidden_city.jpg", "machu_picchu.jpg", 
            "west_wall.jpg", "oktoberfest.jpg", "astronomical_clock.jpg", "red_square.jpg",
            "sagrada_familia.jpg", "arc_de_triomphe.jpg"});
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
        else if (image_set == 2) {
            levelImages.put(levelStep, new String[] {"the_bronze_horseman.jpg", "saint_basil_cathedral.jpg", "karl_marx_monument.jpg",
            "volubilis.jpg", "washington_capitol.jpg", "ivan_the_great_bell_tower.jpg", "chrysler_building.jpg",
            "sleeping_beauty_castle.jpg", "terracotta.jpg", "times_square.jpg"});
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
        else if (image_set == 3) {
            levelImages.put(levelStep, new String[] {"cappadocia.jpg", "the_little_mermaid.jpg", "anitkabir.jpg",
                    "louvre.jpg", "ahu_tongariki.jpg", "gateway_of_india.jpg", "atomium.jpg",
                    "atlas.jpg", "berlin_victory_column.jpg", "david.jpg"});
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
        else if (image_set == 4) {
            levelImages.put(levelStep, new String[] {"tokyo_skytree.jpg", "tokyo_tower.jpg", "uluru.jpg", "neuschwanstein.jpg",
                    "carnac.jpg", "flatiron_building.jpg", "aon_center.jpg", "cao_dai.jpg", "cn_tower.jpg", "fox_plaza.jpg"});
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
        else if (image_set == 5) {
            levelImages.put(levelStep, new String[] {"bayun.jpg", "carcassonne.jpg", "bergpark_wilhelmshohe.jpg", "kofuku_ji.jpg",
                    "palace_of_the_parliament.jpg", "basilica_of_the_sacred_heart.jpg", "fernsehturm_berlin.jpg", "belem_tower.jpg",
                    "castel_nuovo.jpg", "monument_to_manuel_belgrano.jpg"});
            categoryImages.put("Where is it", MiscUtils.concatArrays(categoryImages.get("Where is it"), levelImages.get(levelStep)));
        }
    }

    /**
     * Same scheme for "Guess the Animal", with sets 0 to 5 at levels 1, 8, 14, 19, 23 and 27.
     */
    private static void loadGuessTheAnimal(int image_set) {
        levelTitles.put(levelStep, "Guess the Animal");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"dog.jpg", "cat.jpg", "bat.jpg", "beetle.jpg", "giraffe.jpg",
            "camel.jpg", "monkey.jpg", "elephant.jpg", "koala.jpg", "leopard.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }

        else if (image_set == 1) {
            levelImages.put(levelStep, new String[] {"python.jpg", "frog.jpg", "bee.jpg", "iguana.jpg", "wolf.jpg",
            "butterfly.jpg", "tiger.jpg", "eagle.jpg", "turtle.jpg", "ant.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }

        else if (image_set == 2) {
            levelImages.put(levelStep, new String[] {"cobra.jpg", "macaw.jpg", "cobra.jpg", "reindeer.jpg", "lizard.jpg", "jaguar.jpg",
                    "rhinoceros.jpg", "kangaroo.jpg", "orangutan.jpg", "red_panda.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }

        else if (image_set == 3) {
            levelImages.put(levelStep, new String[] {"zebra.jpg", "flamingo.jpg", "ladybug.jpg", "pelican.jpg", "poison_frog.jpg",
                    "hippopotamus.jpg", "salamander.jpg", "spider.jpg", "stork.jpg", "california_condor.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }

        else if (image_set == 4) {
            levelImages.put(levelStep, new String[] {"kingsnake.jpg", "rattlesnake.jpg", "armadillo.jpg", "chimpanzee.jpg", "hedgehog.jpg",
                    "gorilla.jpg", "mandrill.jpg", "tasmanian_devil.jpg", "polar_bear.jpg", "lion.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }

        else if (image_set == 5) {
            levelImages.put(levelStep, new String[] {"ostrich.jpg", "sea_lion.jpg", "porcupine.jpg", "vulture.jpg", "wombat.jpg", "owl.jpg",
                    "hummingbird.jpg", "komodo_dragon.jpg", "pigs.jpg", "galapagos_tortoise.jpg"});
            categoryImages.put("Guess the Animal", MiscUtils.concatArrays(categoryImages.get("Guess the Animal"), levelImages.get(levelStep)));
        }
    }

    /**
     * Same scheme for "Fruits and Vegetables", with sets 0 to 5 at levels 2, 9, 15, 20, 24 and 28.
     */
    private static void loadFruitsAndVegetables(int image_set) {
        levelTitles.put(levelStep, "Fruits and Vegetables");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"tomato.jpg", "cucumber.jpg", "lemon.jpg", "peppers.jpg", "banana.jpg",
            "mushrooms.jpg", "grapes.jpg", "potato.jpg", "apple.jpg", "onion.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }

        else if (image_set == 1) {
            levelImages.put(levelStep, new String[] {"pear.jpg", "avocado.jpg", "beans.jpg", "turnip.jpg", "pumpkin.jpg",
                    "peas.jpg", "pineapple.jpg", "raisin.jpg", "cherry.jpg", "coconut.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }

        else if (image_set == 2) {
            levelImages.put(levelStep, new String[] {"clementine.jpg", "beet.jpg", "eggplant.jpg", "apricot.jpg", "corn.jpg",
                    "date.jpg", "lettuce.jpg", "asparagus.jpg", "broccoli.jpg", "mango.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }

        else if (image_set == 3) {
            levelImages.put(levelStep, new String[] {"pomegranate.jpg", "parsnip.jpg", "ginger.jpg", "kumquat.jpg", "artichoke.jpg",
                    "lime.jpg", "radish.jpg", "leeks.jpg", "persimmon.jpg", "arugula.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }

        else if (image_set == 4) {
            levelImages.put(levelStep, new String[] {"bamboo_shoots.jpg", "cauliflower.jpg", "celery.jpg", "edamame.jpg", "kohlrabi.jpg",
                    "carrot.jpg", "cabbage.jpg", "zucchini.jpg", "shallots.jpg", "spinach.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }

        else if (image_set == 5) {
            levelImages.put(levelStep, new String[] {"yams.jpg", "fig.jpg", "kiwifruit.jpg", "squash.jpg", "papaya.jpg",
                    "grapefruit.jpg", "guava.jpg", "citron.jpg", "olive.jpg", "parsley.jpg"});
            categoryImages.put("Fruits and Vegetables", MiscUtils.concatArrays(categoryImages.get("Fruits and Vegetables"), levelImages.get(levelStep)));
        }
    }

    /**
     * Weapons has sets 0 to 2 only, loaded at levels 5, 11 and 17; any other image_set stores just
     * the title.
     */
    private static void loadWeapons(int image_set) {
        levelTitles.put(levelStep, "Weapons");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"ak_47.jpg", "uzi_pistol.jpg", "war_hammer.jpg", "armor.jpg",
            "grenade.jpg", "bow.jpg", "axe.jpg", "club.jpg", "uzi.jpg", "mace.jpg"});
            categoryImages.put("Weapons", MiscUtils.concatArrays(categoryImages.get("Weapons"), levelImages.get(levelStep)));
        }

        else if (image_set == 1) {
            levelImages.put(levelStep, new String[] {"bazooka.jpg", "handsaw.jpg", "canon.jpg", "flail.jpg",
            "desert_eagle.jpg", "flamethrower.jpg", "dynamite.jpg", "gatling_gun.jpg", "shotgun.jpg", "gauntlets.jpg"});
            categoryImages.put("Weapons", MiscUtils.concatArrays(categoryImages.get("Weapons"), levelImages.get(levelStep)));
        }

        else if (image_set == 2) {
            levelImages.put(levelStep, new String[] {"bayonet.jpg", "indian_war_hammer.jpg", "katana.jpg",
            "poseidons_trident.jpg", "little_boy.jpg", "scimitar.jpg", "machete.jpg", "submachine_gun.jpg",
            "molotov_cocktail.jpg", "bagh_naka.jpg"});
            categoryImages.put("Weapons", MiscUtils.concatArrays(categoryImages.get("Weapons"), levelImages.get(levelStep)));
        }
    }

    /**
     * Foods has sets 0 and 1 only, loaded at levels 6 and 12.
     */
    private static void loadFoods(int image_set) {
        levelTitles.put(levelStep, "Foods");
        if (image_set == 0) {
            levelImages.put(levelStep, new String[] {"donut.jpg", "biscuit.jpg", "bread.jpg", "cake.jpg", "wings.jpg",
                    "burrito.jpg", "french_fries.jpg", "cookie.jpg", "sausage.jpg", "hamburger.jpg"});
            categoryImages.put("Foods", MiscUtils.concatArrays(categoryImages.get("Foods"), levelImages.get(levelStep)));
        }

        // A separate if rather than else if; image_set can match only one of the two tests, so the
        // outcome is the same.
        if (image_set == 1) {
            levelImages.put(levelStep, new String[] {"liver.jpg", "pancakes.jpg", "pepperoni_pizza.jpg", "steak.jpg", "olives.jpg",
                    "salami.jpg", "spaghetti.jpg", "salad.jpg", "rice.jpg", "eggs.jpg"});
            categoryImages.put("Foods", MiscUtils.concatArrays(categoryImages.get("Foods"), levelImages.get(levelStep)));
        }

    }

    /**
     * Reads each value through appContext.getString, so appContext must be set first. Keys are
     * spaced lower-case names, matching images after ".jpg" is removed and underscores become
     * spaces. A key put twice keeps the later value. verifyPlaceCountries calls this again, which
     * rewrites the same keys with the same values, so the map does not grow.
     */
    private static void fillPlaceCountries() {
        placeCountries.put("chrysler building", appContext.getString(R.string.new_york));
        placeCountries.put("gateway of india", appContext.getString(R.string.india));
        placeCountries.put("bayun", appContext.getString(R.string.romania));
        placeCountries.put("kofuku ji", appContext.getString(R.string.romania));
        placeCountries.put("bran castle", appContext.getString(R.string.romania));
        placeCountries.put("beijing national stadium", appContext.getString(R.string.china));
        placeCountries.put("tokyo skytree", appContext.getString(R.string.japan));
        placeCountries.put("basilica of the sacred heart", appContext.getString(R.string.belgium));
        placeCountries.put("stonehenge", appContext.getString(R.string.united_kingdom));
        placeCountries.put("sagrada familia", appContext.getString(R.string.spain));
        placeCountries.put("rembrandtplein", appContext.getString(R.string.netherlands));
        placeCountries.put("belem tower", appContext.getString(R.string.portugal));
        placeCountries.put("grand canyon", appContext.getString(R.string.arizona));
        placeCountries.put("the eiffel tower", appContext.getString(R.string.france));
        placeCountries.put("madame tussauds", appContext.getString(R.string.united_kingdom));
        placeCountries.put("west wall", appContext.getString(R.string.israel));
        placeCountries.put("kotoku in", appContext.getString(R.string.japan));
        placeCountries.put("atomium", appContext.getString(R.string.belgium));
        placeCountries.put("ancient agora of athens", appContext.getString(R.string.greece));
        placeCountries.put("nyhavn", appContext.getString(R.string.denmark));
        placeCountries.put("brooklyn bridge", appContext.getString(R.string.new_york));
        placeCountries.put("jin mao tower", appContext.getString(R.string.china));
        placeCountries.put("chichen itza", appContext.getString(R.string.mexico));
        placeCountries.put("bruce lee statue", appContext.getString(R.string.hong_kong));
        placeCountries.put("tokyo tower", appContext.getString(R.string.japan));
        placeCountries.put("palace of the parliament", appContext.getString(R.string.romania));
        placeCountries.put("caryatid", appContext.getString(R.string.greece));
        placeCountries.put("fernsehturm berlin", appContext.getString(R.string.germany));
        placeCountries.put("aon center", appContext.getString(R.string.chicago));
        placeCountries.put("christ the redeemer", appContext.getString(R.string.brazil));
        placeCountries.put("washington monument", appContext.getString(R.string.washington));
        placeCountries.put("ivan the great bell tower", appContext.getString(R.string.russia));
        placeCountries.put("four seasons hotel", appContext.getString(R.string.miami));
        placeCountries.put("great sphinx of giza", appContext.getString(R.string.egypt));
        placeCountries.put("hollywood sign", appContext.getString(R.string.california));
        placeCountries.put("washington capitol", appContext.getString(R.string.washington));
        placeCountries.put("niagara falls", appContext.getString(R.string.canada));
        placeCountries.put("ephesus", appContext.getString(R.string.turkey));
        placeCountries.put("fontaine bartholdi", appContext.getString(R.string.france));
        placeCountries.put("abu simbel", appContext.getString(R.string.egypt));
        placeCountries.put("rainbow bridge", appContext.getString(R.string.washington));
        placeCountries.put("the bronze horseman", appContext.getString(R.string.russia));
        placeCountries.put("angkor wat", appContext.getString(R.string.cambodia));
        placeCountries.put("united states capitol", appContext.getString(R.string.washington));
        placeCountries.put("buckingham palace", appContext.getString(R.string.united_kingdom));
        placeCountries.put("arc de triomphe", appContext.getString(R.string.france));
        placeCountries.put("astronomical clock", appContext.getString(R.string.czech_republic));
        placeCountries.put("forbidden city", appContext.getString(R.string.china));
        placeCountries.put("notre dame de paris", appContext.getString(R.string.france));
        placeCountries.put("universal studios hollywood", appContext.getString(R.string.california));
        placeCountries.put("cathedral of christ the savior", appContext.getString(R.string.russia));
        placeCountries.put("the great wall of china", appContext.getString(R.string.china));
        placeCountries.put("flatiron building", appContext.getString(R.string.new_york));
        placeCountries.put("acropolis of athens", appContext.getString(R.string.greece));
        placeCountries.put("volubilis", appContext.getString(R.string.morocco));
        placeCountries.put("egyptian pyramids", appContext.getString(R.string.egypt));
        placeCountries.put("cao dai", appContext.getString(R.string.vietnam));
        placeCountries.put("academy of athens", appContext.getString(R.string.greece));
        placeCountries.put("oktoberfest", appContext.getString(R.string.germany));
        placeCountries.put("brookfield place", appContext.getString(R.string.new_york));
        placeCountries.put("capitol hill", appContext.getString(R.string.washington));
        placeCountries.put("reichstag", appContext.getString(R.string.germany));
        placeCountries.put("brandenburg gate", appContext.getString(R.string.germany));
        placeCountries.put("the colosseum", appContext.getString(R.string.italy));
        placeCountries.put("the little mermaid", appContext.getString(R.string.denmark));
        placeCountries.put("neuschwanstein", appContext.getString(R.string.germany));
        placeCountries.put("kaaba", appContext.getString(R.string.saudi_arabia));
        placeCountries.put("golden gate bridge", appContext.getString(R.string.california));
        placeCountries.put("vatican city", appContext.getString(R.string.vatican));
        placeCountries.put("berlin victory column", appContext.getString(R.string.germany));
        placeCountries.put("pyramid of the sun", appContext.getString(R.string.mexico));
        placeCountries.put("cinderella castle", appContext.getString(R.string.florida));
        placeCountries.put("kremlin", appContext.getString(R.string.russia));
        placeCountries.put("dome of the rock", appContext.getString(R.string.israel));
        placeCountries.put("rainbow bridge monument", appContext.getString(R.string.arizona));
        placeCountries.put("palace of versailles", appContext.getString(R.string.france));
        placeCountries.put("atlas", appContext.getString(R.string.new_york));
        placeCountries.put("the big ben", appContext.getString(R.string.united_kingdom));
        placeCountries.put("times square", appContext.getString(R.string.new_york));
        // This put replaces the value stored for the same key earlier, so the map ends with the
        // japan resource string for it.
        placeCountries.put("kofuku ji", appContext.getString(R.string.japan));
        placeCountries.put("the twelve apostles", appContext.getString(R.string.australia));
        placeCountries.put("tiananmen square", appContext.getString(R.string.china));
        placeCountries.put("empire state building", appContext.getString(R.string.new_york));
        placeCountries.put("cn tower", appContext.getString(R.string.canada));
        placeCountries.put("fox plaza", appContext.getString(R.string.california));
        placeCountries.put("allianz arena", appContext.getString(R.string.germany));
        placeCountries.put("terracotta", appContext.getString(R.string.china));
        placeCountries.put("uluru", appContext.getString(R.string.australia));
        placeCountries.put("azrieli center", appContext.getString(R.string.israel));
        placeCountries.put("cappadocia", appContext.getString(R.string.turkey));
        placeCountries.put("karl marx monument", appContext.getString(R.string.germany));
        placeCountries.put("grand central terminal", appContext.getString(R.string.new_york));
        placeCountries.put("jackson square", appContext.getString(R.string.louisiana));
        placeCountries.put("alcatraz", appContext.getString(R.string.san_francisco));
        placeCountries.put("hollywood walk of fame", appContext.getString(R.string.california));
        placeCountries.put("bellagio", appContext.getString(R.string.las_vegas));
        placeCountries.put("bergpark wilhelmshohe", appContext.getString(R.string.germany));
        placeCountries.put("taj mahal", appContext.getString(R.string.india));
        placeCountries.put("buckingham fountain", appContext.getString(R.string.chicago));
        placeCountries.put("liberty statue", appContext.getString(R.string.new_york));
        placeCountries.put("federal hall", appContext.getString(R.string.new_york));
        placeCountries.put("maidan nezalezhnosti", appContext.getString(R.string.ukraine));
        placeCountries.put("anitkabir", appContext.getString(R.string.turkey));
        placeCountries.put("red square", appContext.getString(R.string.russia));
        placeCountries.put("mount rushmore", appContext.getString(R.string.south_dakota));
        placeCountries.put("carcassonne", appContext.getString(R.string.france));
        placeCountries.put("the pentagon", appContext.getString(R.string.virginia));
        placeCountries.put("david", appContext.getString(R.string.italy));
        placeCountries.put("louvre", appContext.getString(R.string.france));
        placeCountries.put("mount fuji", appContext.getString(R.string.japan));
        placeCountries.put("carnac", appContext.getString(R.string.france));
        placeCountries.put("the leaning tower of pisa", appContext.getString(R.string.italy));
        placeCountries.put("castel nuovo", appContext.getString(R.string.italy));
        placeCountries.put("arch of constantine", appContext.getString(R.string.italy));
        placeCountries.put("ahu tongariki", appContext.getString(R.string.easter_island));
        placeCountries.put("monument to manuel belgrano", appContext.getString(R.string.argentina));
        placeCountries.put("sleeping beauty castle", appContext.getString(R.string.california));
        placeCountries.put("saint basil cathedral", appContext.getString(R.string.russia));
        placeCountries.put("burj khalifa", appContext.getString(R.string.dubai));
        placeCountries.put("the white house", appContext.getString(R.string.washington));
        placeCountries.put("machu picchu", appContext.getString(R.string.peru));
    }

    /**
     * Converts the image string into a resource string.
     */
    public static String toResourceName(String image) {
        // Turns a spaced name back into a resource key: "the eiffel tower" becomes
        // "the_eiffel_tower", and apostrophes are dropped, so "poseidon's trident" would become
        // "poseidons_trident".
        image = image.replace(" ", "_");
        image = image.replace("'", "");
        // Looks the key up with the stored context, so initialize must have run before this is
        // called.
        return MiscUtils.getStringResource(appContext, image);
    }

    /** Gets the country a place is located in. */
    public static String getCountry(String image) {
        // Expects the spaced lower-case name, not the file name; a name with no entry yields null.
        return placeCountries.get(image);
    }

    /**
     * Get how many images are present in the current level.
     * @return How many images are associated with the current level.
     */
    public static int getImageCount() {
        // The stored level defaults to 0 when nothing has been saved; unlike getImageAt, this uses
        // it directly as the levelImages key.
        Float level = Prefs.getFloat("games_played", 0f);
        // The flag defaults to true, so the first call runs this block, stores false and commits;
        // later calls skip it until something sets the flag back to true.
        if (Prefs.getFlag("show games played", true)) {
            Log.verify();
            Prefs.setFlag("show games played", false);
            Prefs.commit();
        }

        // Every level built by initialize returns 10; a level value outside 0 to 29 finds no
        // array, and the length call then throws.
        return levelImages.get(level).length;
    }

    /**
     * Gets the current image to display from the current level, at the given index.
     * @return The image name, or null when the index is past the end of the level.
     */
    public static String getImageAt(Integer index) {
        // Reads the current level the same way as getImageCount, defaulting to 0.
        Float level = Prefs.getFloat("games_played", 0f);
        // Each key maps to itself, so this returns the same number for any level from 0 to 29 and
        // null for anything else.
        level = levelKeys.get(level);
        // Only the upper bound is checked, so a negative index throws. Example: at level 3, index
        // 2 returns "kaaba.jpg" and index 10 returns null.
        if (index < levelImages.get(level).length)
            return levelImages.get(level)[index];

        return null;
    }

    /**
     * Builds three wrong answers for the current question from the category named by "curr game".
     * Names are compared in spaced form, so answer must look like "the eiffel tower". In "Where is
     * it" the results are location strings that differ from the current image's location; in other
     * games they are resource strings from toResourceName. At least three distinct candidates must
     * remain, or the final get(2) throws IndexOutOfBoundsException.
     */
    public static String[] pickDistractors(String answer, int image_index) {

        List<String> answers = new ArrayList<>();
        Set<String> distractors = new HashSet<>(); // set guarantees no duplicates.
        // Iterates the whole category, every set and not only the current level; with "curr game"
        // set to "Weapons", names from levels 5, 11 and 17 are all candidates.
        for (String distractor : Arrays.asList(categoryImages.get(Prefs.getString("curr game", "")))) {
            // Converts "the_big_ben.jpg" to "the big ben", the form used both by answer and by the
            // placeCountries keys.
            distractor = distractor.replace(".jpg", "");
            distractor = distractor.replace("_", " ");
            // Only the exact correct name is skipped; every other name in the category stays a
            // candidate.
            if (!answer.equals(distractor)) {
                if (Prefs.getString("curr game", "").equals("Where is it")) {
                    // Each candidate is compared by location with the image at image_index in the
                    // current level, and a candidate sharing that location is dropped. Example:
                    // for "taj_mahal.jpg", "gateway of india" maps to the same india string and is
                    // skipped, while "kremlin" adds the russia string.
                    String distractor_country = placeCountries.get(distractor);
                    if (!getCountry(getImageAt(image_index).replace(".jpg", "").replace("_", " ")).equals(distractor_country))
                        distractors.add(distractor_country);
                }
                else {
                    // toResourceName restores the underscores, so the candidate "the big ben" is
                    // looked up as "the_big_ben".
                    distractors.add(toResourceName(distractor));
                }
            }
        }

        // Candidates sharing a string collapse into one entry, such as the several places mapped
        // to new_york, so the list length is the number of distinct strings rather than the number
        // of names.
        List<String> disLst = new ArrayList<>();
        disLst.addAll(distractors);
        // Shuffling before taking the first three gives each call a random trio from the
        // candidates.
        Collections.shuffle(disLst);

        return new String[] {disLst.get(0), disLst.get(1), disLst.get(2)};
    }

    /**
     * The float is boxed to a Float key: 4 returns "Planets", and a level that initialize did not
     * build returns null.
     */
    public static String getLevelTitle(float level) {
        return levelTitles.get(level);
    }

    /**
     * Checks that every "Where is it" image has a location entry by refilling placeCountries and
     * testing each image's spaced name. It reads appContext and categoryImages, so initialize must
     * have run first.
     */
    public static void verifyPlaceCountries() {
        fillPlaceCountries();
        List<String> image_titles = new ArrayList<>();
        for (String image : Arrays.asList(categoryImages.get("Where is it"))) {
            image = image.replace(".jpg", "");
            image = image.replace("_", " ");
            if (!image_titles.contains(placeCountries.get(image))) {
                // A name with no mapping leads to one Log.verify call for each such name.
                if (placeCountries.get(image) == null)
                    Log.verify();
            }
        }
    }

}
