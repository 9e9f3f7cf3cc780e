// Stand-in for the maker's didinet network engine: how it reads remote toggles.
package didinet;

public interface ToggleProvider {

    Toggle getToggle(String key);

    interface Toggle {
        Toggle EMPTY = new Toggle() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public Params getParams() {
                return Params.EMPTY;
            }
        };

        boolean isEnabled();

        Params getParams();
    }

    interface Params {
        Params EMPTY = new Params() {
            @Override
            public <T> T get(String name, T defaultValue) {
                return defaultValue;
            }
        };

        <T> T get(String name, T defaultValue);
    }
}
