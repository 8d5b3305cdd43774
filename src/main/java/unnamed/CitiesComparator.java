/*
 * Orders cities by their sort letter. "@" goes before every other letter and "#" after every other
 * letter, and all other letters compare as strings.
 */
package unnamed;

import com.brarevo.shiyuan.entity.CitiesEntity;

import java.util.Comparator;

public class CitiesComparator implements Comparator<CitiesEntity> {
    @Override
    public int compare(CitiesEntity city1, CitiesEntity city2) {
        // Equal letters return 0 first, so two "@" or two "#" entries stay tied. Example: "@" vs
        // "A" gives -1, "#" vs "Z" gives 1, and "A" vs "#" gives -1.
        if (city1.getSortLetters().equals(city2.getSortLetters())) {
            return 0;
        } else if (city1.getSortLetters().equals("@")
                || city2.getSortLetters().equals("#")) {
            return -1;
        } else if (city1.getSortLetters().equals("#")
                || city2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return city1.getSortLetters().compareTo(city2.getSortLetters());
        }
    }
}
