/*
 * Enumerates licensable features, each with a numeric code in the public code field. FeatureSet
 * passes every constant to the license checker, so each new constant gets checked as well. Codes
 * are not in declaration order.
 */
package talberen;

public enum FeatureFlag
{
  ANDROID(50L),
  IPHONE(51L),
  BLACKBERRY(52L),
  DESKTOP(53L),
  QTP_ADDON(54L),

  ASIAN(56L),
  NON_ENGLISH(57L),
  WINDOWS_PHONE(58L),

  CONNECT_TO_CLOUD(70L),
  EXECUTION_MACHINE(40L),

  MANUAL_MULTIPLIER_IOS(94L),
  MANUAL_MULTIPLIER_ANDROID(95L),
  MANUAL_WINDOWS_PHONE(93L),
  MANUAL_REPORTING(92L),
  MANUAL_ANDROID(90L),
  MANUAL_IOS(91L),

  C_SHARP_ADDON(100L),
  ECLIPSE_ADDON(101L),

  EXECUTION_AGENT_ANDROID(102L),
  EXECUTION_AGENT_IOS(103L),
  EXECUTION_AGENT_FEATURE_ID(59L),
  
  // Languages
  LANG_GERMAN(201L), LANG_FRENCH(202L), LANG_ITALIAN(203L), LANG_TURKISH(204L), LANG_CHINESE_TRAD(205L),
  LANG_CHINESE_SIMPL(206L), LANG_JAPANESE(207L);

    public long code;

    FeatureFlag(long c) {
        this.code = c;
    }    
}
