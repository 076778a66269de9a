/*
 * Validates the fields of a challenge request and gathers any errors into a MessageFields result.
 * buildBaseFields checks the identifiers, version and completion indicator that every message
 * carries. buildChallengeResponse checks ChallengeCompletionInd, and for "N" it also checks
 * AcsUiType plus the fields that UI type needs, building on a fresh buildBaseFields result. Both
 * methods read and rewrite the two static counters at nearly every step, so which branches run
 * depends on the order of all earlier calls in the process.
 */
package app.bluetooth;

public final class ThreeDsMessageBuilder {
  // State counters mixed on every step; their parity guards branches that throw.
  public static int lastValue;
  /**
   * Both counters start small and only non-negative constants are added before each % 128, so they
   * stay within 0..127.
   */
  public static int opCounter = 1;

  /**
   * Each missing field adds one named error; a "Y" completion indicator also requires TransStatus
   * to pass code table 1.
   */
  public static MessageFields buildBaseFields(final AuthRequest req) {
    int counter;
    int low;
    int high;
    int carry;
    int value;
    MessageFields fields = new MessageFields();
    if (!ValueChecker.isValid(req.getThreeDsServerTransId())) {
      counter = opCounter;
      // Since (a & b) + (a | b) equals a + b, this is opCounter + 107; with opCounter 1 it gives
      // 108, which is even, so the error is added with false.
      value = (counter & 0x6b) + (counter | 0x6b);
      lastValue = value % 128;
      if (value % 2 != 0) {
        fields.addError("ThreeDSServerTransID", true);
      } else {
        fields.addError("ThreeDSServerTransID", false);
      }
    }
    if (!ValueChecker.isValid(req.getAcsCounterAtoS())) {
      value = lastValue + 89;
      opCounter = value % 128;
      if (value % 2 == 0) {
        fields.addError("AcsCounterAtoS", true);
      } else {
        fields.addError("AcsCounterAtoS", false);
      }
    }
    if (!ValueChecker.isValid(req.getAcsTransId())) {
      counter = lastValue;
      low = counter & 0x79;
      high = (counter | 0x79) & ~low;
      carry = low << 1;
      // high is counter ^ 0x79 and carry is twice counter & 0x79, and ((x | y) << 1) - (x ^ y)
      // equals x + y, so value is lastValue + 121.
      value = ((high | carry) << 1) - (high ^ carry);
      opCounter = value % 128;
      if (value % 2 == 0) {
        fields.addError("AcsTransID", true);
      } else {
        fields.addError("AcsTransID", false);
      }
      value = opCounter + 76;
      // ~v + 2v equals v - 1, so lastValue becomes (opCounter + 75) % 128.
      value = ~value + (value << 1);
      lastValue = value % 128;
    }
    // A valid indicator is only checked further when it is exactly "Y", compared case-sensitively;
    // a missing one is itself the error.
    if (ValueChecker.isValid(req.getChallengeCompletionInd())) {
      if (req.getChallengeCompletionInd().equals("Y")) {
        counter = opCounter;
        value = (counter & 0x33) + (counter | 0x33);
        lastValue = value % 128;
        if (!ValueChecker.isValidCode(1, req.getTransStatus())) {
          counter = opCounter;
          high = counter | 0x17;
          carry = high << 1;
          low = -(~(counter & 0x17) & high);
          // carry + low here reduces to opCounter + 23.
          value = ((carry | low) << 1) - (low ^ carry);
          lastValue = value % 128;
          fields.addError("TransStatus", false);
        }
      }
    } else {
      counter = lastValue;
      value = (counter ^ 0x43) + ((counter & 0x43) << 1);
      opCounter = value % 128;
      fields.addError("ChallengeCompletionInd", false);
      counter = opCounter;
      low = counter & 0x2d;
      high = counter ^ 0x2d | low;
      // low + high with high equal to counter | 0x2d gives opCounter + 45.
      value = (low ^ high) + ((high & low) << 1);
      lastValue = value % 128;
    }
    if (!ValueChecker.isValid(req.getMessageVersion())) {
      value = lastValue + 43;
      opCounter = value % 128;
      fields.addError("MessageVersion", false);
      counter = lastValue;
      high = counter | 0x4f;
      // 2(c | 0x4f) - (c ^ 0x4f) equals c + 79, so opCounter is overwritten from lastValue and the
      // earlier + 43 result is discarded.
      value = (high << 1) - (~(counter & 0x4f) & high);
      opCounter = value % 128;
    }
    if (!ValueChecker.isValid(req.getSdkTransId())) {
      counter = lastValue;
      high = (counter ^ 0x5f | counter & 0x5f) << 1;
      low = -(~counter & 0x5f | counter & ~0x5f);
      // high is twice (c | 0x5f) and low is -(c ^ 0x5f), so value is lastValue + 95.
      value = ((high | low) << 1) - (low ^ high);
      opCounter = value % 128;
      fields.addError("SdkTransID", false);
      counter = opCounter;
      value = ((counter | 0x31) << 1) - (counter ^ 0x31);
      lastValue = value % 128;
    }
    counter = lastValue;
    low = counter & 0x79;
    // The double negation leaves counter | 0x79, so the final opCounter is (lastValue + 121) % 128
    // whether or not any field failed.
    high = -(-(counter ^ 0x79 | low));
    value = (low ^ high) + ((high & low) << 1);
    opCounter = value % 128;
    return fields;
  }

  /**
   * uiType is read before validation, so it may be null or unrecognised; it is only used after
   * isValidCode(2, uiType) accepts it.
   */
  public static MessageFields buildChallengeResponse(final AuthRequest req) {
    int counter;
    int low;
    int high;
    int carry;
    int value;
    final String uiType = req.getAcsUiType();
    MessageFields fields = new MessageFields();
    if (!ValueChecker.isValid(req.getChallengeCompletionInd())) {
      counter = opCounter;
      low = counter & 0x57;
      // This reduces to opCounter + 87; the next block overwrites lastValue with opCounter + 89.
      value = ((counter ^ 0x57 | low) << 1) - ~-((counter | 0x57) & ~low) - 1;
      lastValue = value % 128;
      fields.addError("ChallengeCompletionInd", false);
      counter = opCounter;
      low = counter ^ 0x59;
      high = (counter & 0x59) << 1;
      value = ((low | high) << 1) - (high ^ low);
      lastValue = value % 128;
    }
    // An error on the completion indicator returns at once, without the base-field checks.
    if (!fields.isValid()) {
      value = lastValue + 89;
      opCounter = value % 128;
      return fields;
    }
    counter = opCounter;
    low = counter ^ 3;
    // The expression equals opCounter + 3, so an even opCounter gives an odd value and the throw
    // below runs.
    value = ((counter & 3 | low) << 1) - ~-low - 1;
    lastValue = value % 128;
    if (value % 2 != 0) {
      req.getChallengeCompletionInd().equalsIgnoreCase("N");
      throw null;
    }
    // The comparison ignores case here, unlike the "Y" check in buildBaseFields; any other value
    // falls through to base-field checks only.
    if (req.getChallengeCompletionInd().equalsIgnoreCase("N")) {
      fields.setValid(ValueChecker.isValidCode(2, uiType));
      if (fields.isValid()) {
        counter = lastValue;
        int uiTypeIndex = -1;
        // -2 - ~x equals x - 1, and x is counter + 24, so value is lastValue + 23.
        value = -2 - ~(((counter | 0x18) << 1) - (counter ^ 0x18));
        opCounter = value % 128;
        int hashCode = uiType.hashCode();
        if (value % 2 == 0) {
          int trap = 82 / 0;
        }
        // String.hashCode of a two-character string is 31 * first + second, so "01" gives 31 * 48
        // + 49 = 1537, and "02" to "05" give 1538 to 1541.
        switch (hashCode) {
          case 1537:
            // A hash match alone does not prove equality, so each case also compares the exact
            // string before setting an index.
            if (uiType.equals("01")) {
              counter = opCounter;
              low = counter & 0x35;
              high = -(-(counter | 0x35));
              value = (low ^ high) + ((high & low) << 1);
              counter = value % 128;
              lastValue = counter;
              high = counter | 0x5d;
              value = (high << 1) - (~(counter & 0x5d) & high);
              opCounter = value % 128;
              // The index is not the UI code's number: "01" maps to 1, "02" to 4, "03" to 2, "04"
              // to 3 and "05" to 0.
              uiTypeIndex = 1;
            }
            break;
          case 1538:
            if (uiType.equals("02")) {
              counter = lastValue;
              low = counter & 0xf;
              // low + (c | 0xf) equals c + 15, but opCounter is recomputed from the same lastValue
              // two lines later as lastValue + 83.
              value = low + (counter ^ 0xf | low);
              opCounter = value % 128;
              low = counter & 0x53;
              high = -(-(counter ^ 0x53 | low));
              value = ((low | high) << 1) - (high ^ low);
              opCounter = value % 128;
              uiTypeIndex = 4;
            }
            break;
          case 1539:
            if (uiType.equals("03")) {
              counter = lastValue;
              high = (counter ^ 0x79 | counter & 0x79) << 1;
              low = -(~counter & 0x79 | counter & ~0x79);
              value = (high ^ low) + ((low & high) << 1);
              counter = value % 128;
              opCounter = counter;
              value = ((counter ^ 0x65 | counter & 0x65) << 1) - (~counter & 0x65 | counter & ~0x65);
              lastValue = value % 128;
              uiTypeIndex = 2;
            }
            break;
          case 1540:
            if (uiType.equals("04")) {
              counter = opCounter;
              low = counter & 0x65;
              value = low + (counter ^ 0x65 | low);
              lastValue = value % 128;
              low = counter & 0x1b;
              // Both assignments start from the same opCounter, so lastValue ends as opCounter +
              // 27 and the + 101 result is lost.
              value = ((counter ^ 0x1b | low) << 1) - ((counter | 0x1b) & ~low);
              lastValue = value % 128;
              uiTypeIndex = 3;
            }
            break;
          case 1541:
            if (uiType.equals("05")) {
              counter = lastValue;
              value = ((counter ^ 0x6f | counter & 0x6f) << 1) - (counter & ~0x6f | ~counter & 0x6f);
              opCounter = value % 128;
              value = (counter & 0x52) + (counter | 0x52);
              // This is (lastValue + 82) - 1, taken from the original lastValue rather than the
              // result just stored.
              value = ~value + (value << 1);
              opCounter = value % 128;
              uiTypeIndex = 0;
            }
            break;
          default:
            break;
        }
        // Every indexed case replaces fields with a new buildBaseFields result, so the object that
        // held the setValid result is dropped and only base errors plus the case's own checks are
        // returned.
        switch (uiTypeIndex) {
          case 0:
            counter = opCounter;
            high = (counter | 0x6b) << 1;
            low = -(counter ^ 0x6b);
            // The sum reduces to opCounter + 107.
            value = (high ^ low) + ((low & high) << 1);
            lastValue = value % 128;
            if (value % 2 != 0) {
              buildBaseFields(req);
              ValueChecker.isValid(req.getAcsHtml());
              throw null;
            }
            fields = buildBaseFields(req);
            // For this UI type a missing AcsHTML marks the result invalid and names that field,
            // without going through addError.
            if (!ValueChecker.isValid(req.getAcsHtml())) {
              counter = opCounter;
              value = (counter ^ 0x3a) + ((counter & 0x3a) << 1) - 1;
              lastValue = value % 128;
              fields.setValid(false);
              fields.setErrorField("AcsHTML");
            }
            counter = lastValue;
            low = counter & 5;
            // low - ~(c | 5) - 1 equals c + 5, so the throw below runs when lastValue is odd.
            value = low - ~(counter ^ 5 | low) - 1;
            opCounter = value % 128;
            if (value % 2 == 0) {
              throw null;
            }
            value = ((counter | 0x54) << 1) - (counter ^ 0x54);
            value = ~value + (value << 1);
            opCounter = value % 128;
            return fields;
          case 1:
            counter = lastValue;
            low = counter & 0x53;
            value = low - ~-(-(counter ^ 0x53 | low)) - 1;
            opCounter = value % 128;
            fields = buildBaseFields(req);
            // This UI type requires SubmitAuthenticationLabel and ChallengeInfoText, each checked
            // with isValidText.
            if (!ValueChecker.isValidText(req.getSubmitAuthenticationLabel())) {
              counter = opCounter;
              low = counter & ~0x11 | ~counter & 0x11;
              high = -(-((counter & 0x11) << 1));
              value = ((low | high) << 1) - (high ^ low);
              lastValue = value % 128;
              fields.addError("SubmitAuthenticationLabel", false);
              counter = lastValue;
              high = (counter ^ 0x25 | counter & 0x25) << 1;
              low = -(~counter & 0x25 | counter & ~0x25);
              value = (high & low) + (low | high);
              opCounter = value % 128;
            }
            if (!ValueChecker.isValidText(req.getChallengeInfoText())) {
              counter = lastValue;
              value = (counter & 0x15) + (counter | 0x15);
              opCounter = value % 128;
              fields.addError("ChallengeInfoText", false);
              counter = opCounter;
              high = (counter ^ 0x1f | counter & 0x1f) << 1;
              low = -(~counter & 0x1f | counter & ~0x1f);
              value = (high & low) + (low | high);
              lastValue = value % 128;
            }
            counter = lastValue;
            low = counter ^ 0x6d;
            high = -(-((counter & 0x6d) << 1));
            // Both parity tests take the same lastValue, as c + 109 and c + 23; these have the
            // same parity, so an odd lastValue throws at the first test and an even one passes
            // both.
            value = (low ^ high) + ((low & high) << 1);
            opCounter = value % 128;
            if (value % 2 == 0) {
              throw null;
            }
            high = counter | 0x17;
            value = (high << 1) - (~(counter & 0x17) & high);
            opCounter = value % 128;
            if (value % 2 == 0) {
              throw null;
            }
            return fields;
          case 2:
            counter = lastValue;
            low = counter & 0x65;
            high = counter ^ 0x65 | low;
            value = ((low | high) << 1) - (high ^ low);
            opCounter = value % 128;
            fields = buildBaseFields(req);
            // This UI type checks ChallengeInfoText and SubmitAuthenticationLabel, then requires a
            // non-empty ChallengeSelectInfo list.
            if (!ValueChecker.isValidText(req.getChallengeInfoText())) {
              counter = opCounter;
              value = (counter & ~0x35 | ~counter & 0x35) + ((counter & 0x35) << 1);
              lastValue = value % 128;
              fields.addError("ChallengeInfoText", false);
              counter = opCounter;
              value = (counter & 0x18) + (counter | 0x18);
              value = ~value + (value << 1);
              lastValue = value % 128;
            }
            if (!ValueChecker.isValidText(req.getSubmitAuthenticationLabel())) {
              counter = lastValue;
              value = (counter & 0x11) + (counter | 0x11);
              opCounter = value % 128;
              fields.addError("SubmitAuthenticationLabel", false);
              counter = opCounter;
              value = (counter ^ 0x2f) + ((counter & 0x2f) << 1);
              lastValue = value % 128;
            }
            // The list is dereferenced directly, so it must be non-null when this branch runs.
            if (req.getChallengeSelectInfo().size() <= 0) {
              counter = opCounter;
              value = ((counter | 0xf) << 1) - (counter ^ 0xf);
              lastValue = value % 128;
              fields.addError("ChallengeSelectInfo", false);
              counter = opCounter;
              low = counter & 0x6f;
              high = (counter | 0x6f) & ~low;
              carry = -(-(low << 1));
              value = (high & carry) + (high | carry);
              lastValue = value % 128;
            }
            counter = lastValue;
            low = counter & 0x7b;
            value = low - ~(counter ^ 0x7b | low) - 1;
            opCounter = value % 128;
            // Only this later assignment survives: opCounter is lastValue + 39, and the division
            // below runs when that is even.
            value = counter + 39;
            opCounter = value % 128;
            if (value % 2 == 0) {
              int trap = 50 / 0;
            }
            return fields;
          case 3:
            value = opCounter + 15;
            lastValue = value % 128;
            fields = buildBaseFields(req);
            // Here the ChallengeInfoText error flag depends on lastValue + 23 being even, and
            // OobContinueLabel is checked with isValid rather than isValidText.
            if (!ValueChecker.isValidText(req.getChallengeInfoText())) {
              counter = lastValue;
              low = counter & 0x17;
              value = low - ~(counter ^ 0x17 | low) - 1;
              opCounter = value % 128;
              if (value % 2 == 0) {
                fields.addError("ChallengeInfoText", true);
              } else {
                fields.addError("ChallengeInfoText", false);
              }
              counter = opCounter;
              high = (counter ^ 0x2d | counter & 0x2d) << 1;
              low = -(~counter & 0x2d | counter & ~0x2d);
              value = (high & low) + (low | high);
              lastValue = value % 128;
            }
            if (!ValueChecker.isValid(req.getOobContinueLabel())) {
              counter = lastValue;
              low = counter & 0x7b;
              high = -(-(counter ^ 0x7b | low));
              value = (low & high) + (high | low);
              opCounter = value % 128;
              fields.addError("OobContinueLabel", false);
              counter = lastValue;
              value = (counter & 0x43) + (counter | 0x43);
              opCounter = value % 128;
            }
            counter = lastValue;
            low = counter & 0x4f;
            high = (counter ^ 0x4f | low) << 1;
            carry = -((counter | 0x4f) & ~low);
            // The sum reduces to lastValue + 79.
            value = (high ^ carry) + ((carry & high) << 1);
            counter = value % 128;
            opCounter = counter;
            if (value % 2 == 0) {
              throw null;
            }
            // This simplifies to counter + 7, taken from the newly stored opCounter.
            value = ((counter ^ 7 | counter & 7) << 1) - ~-(~counter & 7 | counter & ~7) - 1;
            lastValue = value % 128;
            return fields;
          case 4:
            counter = lastValue;
            value = (counter ^ 0x37) + ((counter & 0x37) << 1);
            opCounter = value % 128;
            fields = buildBaseFields(req);
            // The text check runs before the parity test, so its result is already known if the
            // division below runs.
            boolean infoTextValid = ValueChecker.isValidText(req.getChallengeInfoText());
            if (value % 2 == 0) {
              int trap = 88 / 0;
            }
            // This UI type repeats the checks of the "03" branch in a different counter order:
            // info text, submit label, then a non-empty selection list.
            if (!infoTextValid) {
              counter = opCounter;
              low = counter ^ 0x5d;
              high = -(-((counter & 0x5d) << 1));
              value = ((low | high) << 1) - (high ^ low);
              lastValue = value % 128;
              fields.addError("ChallengeInfoText", false);
              counter = opCounter;
              value = (counter & 0x11) + (counter | 0x11);
              lastValue = value % 128;
            }
            if (!ValueChecker.isValidText(req.getSubmitAuthenticationLabel())) {
              counter = opCounter;
              value = ((counter | 0x17) << 1) - (counter ^ 0x17);
              lastValue = value % 128;
              fields.addError("SubmitAuthenticationLabel", false);
              counter = lastValue;
              low = counter ^ 7;
              high = -(-((counter & 7) << 1));
              value = ((low | high) << 1) - (high ^ low);
              opCounter = value % 128;
            }
            if (req.getChallengeSelectInfo().size() <= 0) {
              counter = lastValue;
              low = counter & 0x41;
              high = (counter | 0x41) & ~low;
              carry = low << 1;
              value = (high & carry) + (high | carry);
              opCounter = value % 128;
              fields.addError("ChallengeSelectInfo", false);
              value = lastValue + 87;
              opCounter = value % 128;
            }
            counter = lastValue;
            low = counter & 0x33;
            // Reduces to lastValue + 51; the next block adds 99 to the stored opCounter.
            value = ((counter ^ 0x33 | low) << 1) - ~-((counter | 0x33) & ~low) - 1;
            counter = value % 128;
            opCounter = counter;
            if (value % 2 == 0) {
              throw null;
            }
            low = counter & 0x63;
            high = -(-(counter ^ 0x63 | low));
            value = (low & high) + (high | low);
            lastValue = value % 128;
            if (value % 2 != 0) {
              int trap = 63 / 0;
            }
            return fields;
          default:
            // Reached when the hash case ran but its exact string comparison failed, or when an
            // accepted code has no case; only base fields are checked.
            fields = buildBaseFields(req);
            value = opCounter + 125;
            lastValue = value % 128;
            if (value % 2 != 0) {
              throw null;
            }
            return fields;
        }
      }
      // setValid has already stored false, so this just names AcsUiType as the offending field
      // before returning without base checks.
      fields.setErrorField("AcsUiType");
      counter = opCounter;
      low = counter ^ 0x21;
      high = -(-((counter & 0x21) << 1));
      // (a & b) + (a | b) again equals a + b, giving opCounter + 33.
      value = (low & high) + (high | low);
      lastValue = value % 128;
      if (value % 2 != 0) {
        int trap = 6 / 0;
      }
      return fields;
    }
    // A completion indicator other than "N" needs only the base fields.
    fields = buildBaseFields(req);
    counter = opCounter;
    // Value is opCounter + 59, so an even opCounter leads to the throw.
    value = (counter & 0x3b) + (counter | 0x3b);
    lastValue = value % 128;
    if (value % 2 != 0) {
      throw null;
    }
    return fields;
  }
}
