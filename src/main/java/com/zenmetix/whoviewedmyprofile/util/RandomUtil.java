package com.zenmetix.whoviewedmyprofile.util;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RandomUtil {

    private static final RandomUtil instance = new RandomUtil();
    private Random random;

    private RandomUtil() {
    }

    public void initRandom() {
        random = new SecureRandom();
    }

    public int parseLeadingNumber(String str) {
        int value = 0;
        Pattern pattern = Pattern.compile("(\\d+) ");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            value = Integer.parseInt(matcher.group(1));
            break;
        }
        return value;
    }

    public String randomString(int stringLength, String charset) {
        char[] buffer = new char[stringLength];
        char[] choices = charset.toCharArray();
        for (int idx = 0; idx < buffer.length; idx++) {
            buffer[idx] = choices[random.nextInt(choices.length)];
        }
        return new String(buffer);
    }

    public static RandomUtil getInstance() {
        return instance;
    }
}
