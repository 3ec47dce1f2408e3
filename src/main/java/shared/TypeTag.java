package shared;

import java.io.IOException;

import app.analytics2.SessionEventHandler;
import app.config2.ConfigContext;
import app.config2.ConfigNode;
import app.link.LinkRecordResolver;
import codec.Codec;

/**
 * The export file's codec of one stored type, picked by kind (TimerCodecBase's tags: 0 an alert,
 * 2 a board, 12 an icon, the others the instruments). The tags each kind reads and writes are not
 * worked out yet, so import and export of these types stop here with the kind named.
 */
public final class TypeTag implements Codec {
    public final int kind;

    public TypeTag(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(ConfigNode node, ConfigContext ctx) {
        throw new UnsupportedOperationException("import of type tag " + kind + " is not worked out");
    }

    @Override
    public void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        throw new UnsupportedOperationException("export of type tag " + kind + " is not worked out");
    }
}
