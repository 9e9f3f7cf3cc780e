/*
 * Holds request and response data as nested maps and lists, addressed by path keys in which dots
 * separate levels and brackets pick a list element. An empty [] means the last element on reads
 * and a newly appended element on writes. put, get, containsKey and remove all parse the key.
 * Writes walk the path through getOrCreateMap and getOrCreateElement, which create missing maps
 * and lists, while reads walk it through getNestedMap, which creates nothing. Levels created by a
 * write are plain LinkedHashMap objects, and top-level entries go through super.put.
 */
package com.didi.payment.mpgs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本类解决嵌套结构Map创建以及值赋值问题。
 * <p/>
 * 分层命名属性名路径用 . 分割，数组需要用[]标记，
 * 例如 sourceOfFunds.provided 描述 sourceOfFunds -> provided 属性路径
 */
public class GatewayMap extends LinkedHashMap {
    /**
     * Group 1 is the property name and group 2 is the bracket content: "items[2]" gives "items"
     * and "2", and "items[]" gives an empty group 2. The first group is greedy, so "a[1][2]" gives
     * "a[1]" and "2".
     */
    private static final Pattern ARRAY_PATTERN = Pattern.compile("(.*)\\[(.*)\\]");

    @Override
    public Object put(Object key, Object value) {
        // Every put is routed through path parsing, and a key that is not a String fails with
        // ClassCastException here.
        return putNested((String) key, value);
    }

    public GatewayMap() {
        super();
    }

    public GatewayMap(String json) {
        super();
        // Gson parses the text into a generic map whose top-level entries are then copied into
        // this map.
        putAll((Map<? extends String, ? extends Object>) new Gson().fromJson(json, new TypeToken<Map<? extends String, ? extends Object>>() {
        }.getType()));
    }

    /**
     * For example, "sourceOfFunds.provided.card.number" with value "x" creates the maps
     * sourceOfFunds, provided and card as needed and stores number = "x" inside card.
     */
    public Object putNested(String key, Object value) {
        String[] keys = key.split("\\.");
        Map target = this;
        if (keys.length > 1) {
            // Walks every segment except the last one, which is the key stored in the final map.
            for (int i = 0, j = keys.length - 1; i < j; i++) {
                String k = keys[i];
                if (k.contains("[")) {
                    target = resolveNestedList(k, target, i == j);
                } else {
                    // A segment that already holds a non-map value stops the write with
                    // IllegalArgumentException.
                    target = getOrCreateMap(k, target);
                }
            }
        } else if (key.contains("[")) {
            // A single bracketed key such as "items[]" selects or creates a list element as the
            // target.
            target = resolveNestedList(key, target, true);
        }
        if (target != this) {
            if (value instanceof Map) {
                target.clear();
                GatewayMap nestedMap = new GatewayMap();
                nestedMap.putAll((Map) value);
                target.put(keys[keys.length - 1], nestedMap);
                return target;
            } else {
                // Returns the previous value of the leaf key in the nested map, as Map.put does.
                return target.put(keys[keys.length - 1], value);
            }
        } else {
            // Plain top-level keys must use super.put, because calling the overridden put here
            // would re-enter putNested without end.
            return super.put(key, value);
        }
    }

    /**
     * Returns this so that calls can be chained, as in new GatewayMap().putChained("a.b",
     * 1).putChained("c", 2).
     */
    public GatewayMap putChained(String key, Object value) {
        putNested(key, value);
        return this;
    }

    @Override
    public Object get(Object key) {
        String strKey = (String) key;
        String[] keys = strKey.split("\\.");
        if (keys.length > 1) {
            // The walk reads only existing values, so a missing level gives null here and the get
            // returns null.
            Map target = getNestedMap(strKey);
            if (target == null) {
                return null;
            }
            return target.get(keys[keys.length - 1]);
        } else {
            Matcher matcher = ARRAY_PATTERN.matcher(keys[0]);
            if (!matcher.matches()) {
                return super.get(keys[0]);
            } else {
                String propertyName = matcher.group(1);
                Object listNode = super.get(propertyName);
                if (listNode instanceof List) {
                    List list = (List) listNode;
                    // Empty brackets select the last element. On an empty list the index is -1,
                    // and list.get then throws IndexOutOfBoundsException; non-numeric bracket
                    // content throws NumberFormatException.
                    Integer index = list.size() - 1;
                    if (!("".equals(matcher.group(2)))) {
                        index = Integer.parseInt(matcher.group(2));
                    }
                    return list.get(index);
                } else {
                    // An absent key, a null value or any non-list value under a bracketed name is
                    // rejected rather than read as missing.
                    throw new IllegalArgumentException("Property '" + propertyName + "' is not an array");
                }
            }
        }
    }

    @Override
    public boolean containsKey(Object key) {
        String strKey = (String) key;
        String[] keys = strKey.split("\\.");
        if (keys.length > 1) {
            Map target = getNestedMap(strKey);
            if (target == null) {
                return false;
            } else {
                return target.containsKey(keys[keys.length - 1]);
            }
        } else {
            Matcher matcher = ARRAY_PATTERN.matcher(keys[0]);
            if (!matcher.matches()) {
                return super.containsKey(keys[0]);
            } else {
                String propertyName = matcher.group(1);
                Object listNode = super.get(propertyName);
                if (listNode instanceof List) {
                    List list = (List) listNode;
                    Integer index = list.size() - 1;
                    if (!("".equals(matcher.group(2)))) {
                        index = Integer.parseInt(matcher.group(2));
                    }
                    // Unlike get, an out-of-range index returns false: "items[]" on an empty list
                    // gives -1, and "items[3]" on a list of size 3 is past the end.
                    if (index < 0) {
                        return false;
                    }
                    if (index >= list.size()) {
                        return false;
                    }
                    return true;
                } else {
                    throw new IllegalArgumentException("Property '" + propertyName + "' is not an array");
                }
            }
        }
    }

    @Override
    public Object remove(Object key) {
        String strKey = (String) key;
        String[] keys = strKey.split("\\.");
        if (keys.length > 1) {
            Map target = getNestedMap(strKey);
            return target.remove(keys[keys.length - 1]);
        } else {
            Matcher matcher = ARRAY_PATTERN.matcher(keys[0]);
            if (!matcher.matches()) {
                return super.remove(keys[0]);
            } else {
                String propertyName = matcher.group(1);
                Object listNode = super.get(propertyName);
                if (listNode instanceof List) {
                    List list = (List) listNode;
                    Integer index = list.size() - 1;
                    if (!"".equals(matcher.group(2))) {
                        index = Integer.parseInt(matcher.group(2));
                    }
                    // intValue() makes this call List.remove(int), which removes by position,
                    // instead of remove(Object) with a boxed Integer.
                    return list.remove(index.intValue());
                } else {
                    throw new IllegalArgumentException("Property '" + propertyName + "' is not an array");
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getNestedMap(String key) {
        String[] sep = key.split("\\.");
        Map<String, Object> map = null;
        // Stops before the last segment, so for "a.b[0].c" it returns the element map b[0] inside
        // a, and the caller then looks up "c" in it.
        for (int i = 0, j = sep.length - 2; i <= j; i++) {
            Matcher m = ARRAY_PATTERN.matcher(sep[i]);
            String k = sep[i];
            if (m.matches()) {
                String propertyName = m.group(1);
                Object listNode;
                if (map == null) {
                    // The first step reads from this map through super.get so that the segment is
                    // not parsed as a path a second time.
                    listNode = super.get(propertyName);
                } else {
                    listNode = map.get(propertyName);
                }
                if (listNode instanceof List) {
                    List list = (List) listNode;
                    Integer index = list.size() - 1;
                    if (!"".equals(m.group(2))) {
                        index = Integer.parseInt(m.group(2));
                    }
                    // The selected list element must itself be a map; any other element type fails
                    // with ClassCastException.
                    map = (Map<String, Object>) list.get(index);
                } else {
                    throw new IllegalArgumentException("Property '" + propertyName + "' is not an array");
                }
            } else {
                if (map == null) {
                    map = (Map<String, Object>) super.get(k);
                } else {
                    map = (Map<String, Object>) map.get(k);
                }
            }
        }
        return map;
    }

    private Map<String, Object> resolveNestedList(String key, Map<String, Object> target, boolean isLast) {
        Matcher m = ARRAY_PATTERN.matcher(key);
        if (m.matches()) {
            // Empty brackets become a null index, which getOrCreateElement treats as an append.
            return getOrCreateElement(target, m.group(1), "".equals(m.group(2)) ? null : Integer.parseInt(m.group(2)), isLast);
        } else {
            return target;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getOrCreateElement(Map<String, Object> target, String property, Integer index, boolean asLast) {
        Object listNode;
        List list = new ArrayList();
        // A missing property gets a new empty list, and any existing value that is not a List,
        // including null, is rejected.
        if (target.containsKey(property)) {
            listNode = target.get(property);
            if (listNode instanceof List) {
                list = (List) listNode;
            } else {
                throw new IllegalArgumentException("Property '" + property + "' is not an array");
            }
        } else {
            target.put(property, list);
        }
        Map subNode = null;
        // An index within the list returns the existing element: on a list of size 2, index 1
        // returns element 1, while index 2 falls through and creates a new element.
        if (index != null && list.size() > index) {
            subNode = (Map) list.get(index);
        }
        if (subNode != null) {
            return subNode;
        } else {
            subNode = new LinkedHashMap<String, Object>();
            if (index == null) {
                list.add(subNode);
            } else {
                // An index equal to the list size appends, and a larger index makes List.add throw
                // IndexOutOfBoundsException, so indexes must be filled in order.
                list.add(index, subNode);
            }
            return subNode;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getOrCreateMap(String key, Map<String, Object> target) {
        // A key that is present with a null value is not replaced, so it reaches the instanceof
        // check below and throws.
        if (!target.containsKey(key)) {
            target.put(key, new LinkedHashMap<String, Object>());
        }
        Object nestedNode = target.get(key);
        if (nestedNode instanceof Map) {
            return (Map<String, Object>) nestedNode;
        } else {
            throw new IllegalArgumentException("cannot change nested property to map");
        }
    }

}
