/*
 * Builds one shared set of look-and-feel colours and fonts from a properties file on the
 * classpath, falling back on built-in defaults. On its first call, getInstance fills the static
 * defaults table and then runs the private constructor. The constructor loads the file over those
 * defaults, picks a font family that is installed, and turns each key into a Color or Font field.
 * Colours are written as "r,g,b" strings, and any colour key that is missing or malformed yields
 * white. Later calls return the same instance, so the file is read only once.
 */
package talberen.lookandfeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class LookAndFeelConfig
    extends Properties
{
  /**
   * Starts as SansSerif and seeds both font-priority defaults. The constructor overwrites it when
   * a priority family is installed, and because it is static the choice stays for the whole class.
   */
  private static String defaultFontFamily = "SansSerif";
  
  public Color foreground;
  
  /**
   * Splits the value on commas and builds a Color from the first three integers, so "56,59,98"
   * gives RGB 56/59/98. A missing key (null value), fewer than three parts, a non-number or a
   * component outside 0-255 throws inside the try and returns white instead. Any parts after the
   * third are ignored.
   */
  private Color getColor(String key)
  {
    try
    {
      StringTokenizer tokens = new StringTokenizer(getProperty(key), ",");
      return new Color(Integer.parseInt(tokens.nextToken()), Integer.parseInt(tokens.nextToken()),
          Integer.parseInt(tokens.nextToken()));
    }
    catch (Exception e){}
    return Color.white;
  }
  
  /**
   * Font.decode parses strings such as "Arial-BOLD-12". None of the font keys read here has a
   * default, so without the file the value is null, which Font.decode documents as a plain
   * 12-point Dialog font.
   */
  private Font getFont(String key)
  {
    return Font.decode(getProperty(key));
  }
  
  private LookAndFeelConfig(Properties defaults)
  {
    // Passing the defaults table makes getProperty consult it for any key the loaded file lacks.
    super(defaults);
    InputStream propertyFile = null;
    try
    {
      // The leading slash makes Class resolve the name from the classpath root; the class-loader
      // lookup is tried only when this finds nothing.
      propertyFile = LookAndFeelConfig.class.getResourceAsStream("/" + configFileName);
      if (propertyFile == null) {
        propertyFile = getClass().getClassLoader().getResourceAsStream("/../" + configFileName);
      }
    }
    catch (Exception e)
    {
      // A lookup failure is reported to the log and stderr, and construction goes on with the
      // defaults alone.
      logger.error(e.getMessage(), e);
      System.err.println(e.getMessage());
    }
    if (propertyFile != null) {
      try
      {
        // Loaded keys override the defaults; if reading fails, the error is reported and every
        // setting comes from the defaults.
        load(propertyFile);
      }
      catch (IOException e)
      {
        logger.error(e.getMessage(), e);
        System.err.println(e.getMessage());
      }
      finally
      {
        try
        {
          // Closing in finally releases the stream even when load fails; an error while closing is
          // ignored.
          propertyFile.close();
        }
        catch (IOException e){}
      }
    }
    String englishFamily = getProperty("font.first.priority");
    String japaneseFamily = getProperty("font.second.priority");
    
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fontNames = ge.getAvailableFontFamilyNames();
    boolean englishFamilyAvailable = false;
    boolean japaneseFamilyAvailable = false;
    // Scans the installed families once, noting whether each preferred name is present; names must
    // match exactly.
    for (int i = 0; i < fontNames.length; i++)
    {
      if (fontNames[i].equals(englishFamily)) {
        englishFamilyAvailable = true;
      }
      if (fontNames[i].equals(japaneseFamily)) {
        japaneseFamilyAvailable = true;
      }
    }
    // The first priority wins when it is installed, otherwise the second, otherwise the family
    // stays as it was. For example, if only the second-priority family is installed, it becomes
    // the default.
    if (englishFamilyAvailable) {
      defaultFontFamily = englishFamily;
    } else if (japaneseFamilyAvailable) {
      defaultFontFamily = japaneseFamily;
    }
    // Style 0 is Font.PLAIN, so the base font is plain 11-point in the chosen family.
    font = new Font(defaultFontFamily, 0, 11);
    headerFont = getFont("header.font");
    
    // Each field is read once here, so changing the property table afterwards does not update the
    // fields.
    this.foreground = getColor("foreground.color");
    this.disabledForeground = getColor("disabledForeground.color");
    this.borderColor = getColor("border.color");
    this.alloyDesktop = getColor("alloy.desktop.color");
    this.alloyHighlight = getColor("alloy.highlight.color");
    this.alloyPrimary = getColor("alloy.primary.color");
    this.alloySecondary = getColor("alloy.secondary.color");
    this.alloySelection = getColor("alloy.selection.color");
    this.alloyRollover = getColor("alloy.rollover.color");
    this.menuBackground = getColor("menu.background.color");
    this.menuFont = getFont("menu.font");
    this.labelFont = getFont("label.font");
    this.tabbedPaneFont = getFont("tabbedPane.font");
    this.comboBoxFont = getFont("comboBox.font");
    this.tableFont = getFont("table.font");
    this.tableBackground = getColor("table.backgroundColor");
    this.tableSelectionBackground = getColor("table.selectionBackground");
    
    this.defaultBorderColor = getColor("default.borderColor");
    this.tableHeaderFont = getFont("tableHeader.font");
    this.tableHeaderBackground = getColor("tableHeader.backgroundColor");
    
    this.titleGradientTop = getColor("titlePanel.gradient.top");
    this.titleGradientMid = getColor("titlePanel.gradient.mid");
    this.titleGradientBottom = getColor("titlePanel.gradient.bottom");
    
    this.statusLabelFont = getFont("status.label.font");
    
    this.toolbarBackground = getColor("toolbar.backgroundColor");
    
    this.lineColor = getColor("line.color");
  }
  
  public Color disabledForeground;
  public Color borderColor;
  public Font font;
  public Font headerFont;
  public Color alloyPrimary;
  public Color alloySecondary;
  public Color alloyDesktop;
  Color alloySelection;
  Color alloyRollover;
  Color alloyHighlight;
  public Color menuBackground;
  Font menuFont;
  Font labelFont;
  Font tabbedPaneFont;
  public Font comboBoxFont;
  public Font tableFont;
  Color tableBackground;
  public Color tableSelectionBackground;
  public Color defaultBorderColor;
  public Font tableHeaderFont;
  public Color tableHeaderBackground;
  public Color titleGradientTop;
  public Color titleGradientMid;
  public Color titleGradientBottom;
  public Font statusLabelFont;
  public Color toolbarBackground;
  public Color lineColor;
  
  private static String configFileName = "lnf-conf.properties";
  private static LookAndFeelConfig instance = null;
  private static Logger logger = Logger.getLogger(LookAndFeelConfig.class);
  
  private static Properties defaults = new Properties();
  
  /**
   * Creates the instance only on the first call, filling the defaults just before so the
   * constructor's fallback lookups can see them. Later calls return the cached object without
   * rereading the file.
   */
  public static LookAndFeelConfig getInstance()
  {
    if (instance == null)
    {
      // Both priorities default to the current family, so without the file the family stays
      // SansSerif.
      defaults.setProperty("font.first.priority", defaultFontFamily);
      defaults.setProperty("font.second.priority", defaultFontFamily);
      defaults.setProperty("foreground.color", "56,59,98");
      defaults.setProperty("disabledForeground.color", "156,159,198");
      defaults.setProperty("ok.color", "54,159,2");
      defaults.setProperty("warning.color", "211,159,245");
      defaults.setProperty("minor.color", "246,205,0");
      defaults.setProperty("major.color", "254,154,119");
      defaults.setProperty("critical.color", "210,80,72");
      defaults.setProperty("desktop.color", "255,255,255");
      defaults.setProperty("highlight.color", "244,244,244");
      defaults.setProperty("rollover.color", "201,201,201");
      defaults.setProperty("selected.item.color", "211,211,211");
      defaults.setProperty("alloy.desktop.color", "230,234,238");
      defaults.setProperty("alloy.highlight.color", "214,220,226");
      defaults.setProperty("alloy.primary.color", "198,206,215");
      defaults.setProperty("alloy.secondary.color", "170,182,196");
      defaults.setProperty("alloy.selection.color", "148,163,180");
      defaults.setProperty("alloy.rollover.color", "246,205,80");
      defaults.setProperty("navigation.color", "229,236,248");
      defaults.setProperty("navigation.selection.color", "168,192,232");
      defaults.setProperty("status.color", "245,248,252");
      defaults.setProperty("message.background", "170,170,180");
      defaults.setProperty("message.inner.background", "150,150,160");
      defaults.setProperty("tree.border.color", "144,141,141");
      defaults.setProperty("main.split.color", "82,105,150");
      
      instance = new LookAndFeelConfig(defaults);
    }
    return instance;
  }
  
}
