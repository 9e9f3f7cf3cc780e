// Stand-in for the unify-login SDK's country list (com.didi.unifylogin.country.CountryManager): the
// countries the host or server handed in and the one the phone input currently uses.
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public final class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    private final List<CountryListResponse.CountryRule> rules = new ArrayList<>();
    private CountryListResponse.CountryRule currentRule;

    private CountryManager() {
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCountries(List<CountryListResponse.CountryRule> countries) {
        rules.clear();
        if (countries != null) {
            rules.addAll(countries);
        }
    }

    public synchronized CountryListResponse.CountryRule getCountryById(int countryId) {
        for (CountryListResponse.CountryRule rule : rules) {
            if (rule.countryId == countryId) {
                return rule;
            }
        }
        return null;
    }

    public void setCurrentCountry(CountryListResponse.CountryRule rule) {
        currentRule = rule;
    }

    public CountryListResponse.CountryRule getCurrentRule() {
        return currentRule;
    }
}
