/*
 * Plain value holder for one report configuration: a name, a path, six boolean flags and six
 * string values, all public and mutable.
 */
package talberen;

public final class ReportSettings
{

    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFour;
    public boolean flagFive;
    public boolean flagSix;
    public String valueOne;
    public String valueTwo;
    public String valueThree;
    public String valueFour;
    public String valueFive;
    public String valueSix;
    public String name;
    public String path;


    /**
     * Takes name and path first, then the six flags, then the six values in order, and stores each
     * as given without checks.
     */
    public ReportSettings(String name, String path, boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive, boolean flagSix, String valueOne, String valueTwo, String valueThree, 
            String valueFour, String ValueFive, String valueSix)
    {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
        this.flagFive = flagFive;
        this.flagSix = flagSix;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = ValueFive;
        this.valueSix = valueSix;
        this.name = name;
        this.path = path;
    }
}
