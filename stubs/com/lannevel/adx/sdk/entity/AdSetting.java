/*
 * Stand-in for the adx SDK's settings, not the real SDK: per slot (As, by slot id) its waterfall
 * (Wf) of network entries (So: network id, unit id, position, valid time, cpm).
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

public class AdSetting {
    public final Data data;

    public AdSetting(Data data) {
        this.data = data;
    }

    public static class Data {
        public final List<As> as;

        public Data(List<As> as) {
            this.as = as;
        }

        public static class As {
            public final Long id;
            public final Wf wf;

            public As(Long id, Wf wf) {
                this.id = id;
                this.wf = wf;
            }

            public static class Wf {
                public final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public static class So {
                    private final String id;
                    private final String si;
                    private final Integer pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, Integer pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public Integer getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
