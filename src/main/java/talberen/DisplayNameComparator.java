package talberen;

import com.experitest.image.agent.Language;

import java.util.Comparator;

final class DisplayNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // objects that are not Language cause a ClassCastException; names compare
        // case-sensitively
        Language language1 = (Language) obj;
        Language language2 = (Language) obj1;
        return language1.displayName.compareTo(language2.displayName);
    }

}
